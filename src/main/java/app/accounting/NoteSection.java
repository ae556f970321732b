package app.accounting;

import java.util.ArrayList;
import java.util.List;

/**
 * A numbered section of the annual report notes. It adds itself to the report and keeps its
 * subsections in the order they are added.
 */
class NoteSection {

	final String title;

	final List<NoteSubsection> subsections = new ArrayList<>();

	NoteSection(AnnualReportNotes report, String title) {
		this.title = title;
		report.sections.add(this);
	}

	NoteSubsection addSubsection(String key, String title, String text) {
		NoteSubsection subsection = new NoteSubsection(key, title, text);
		subsections.add(subsection);
		return subsection;
	}

}
