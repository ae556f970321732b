package app.accounting;

import java.util.ArrayList;
import java.util.List;

/**
 * The annual report notes. Each section fills in its subsection fields when it is built, and the
 * notes render as text section by section.
 */
public class AnnualReportNotes {

	final List<NoteSection> sections = new ArrayList<>();

	NoteSubsection intangibleAssets;
	NoteSubsection tangibleAssets;
	NoteSubsection realEstateInvestments;
	NoteSubsection leases;
	NoteSubsection swaps;
	NoteSubsection valueUpdateCriteria;
	NoteSubsection financialAssetsLiabilities;
	NoteSubsection ownEquityInstruments;
	NoteSubsection inventories;
	NoteSubsection foreignCurrencyTransactions;
	NoteSubsection incomeTax;
	NoteSubsection incomeExpenses;
	NoteSubsection provisionsContingencies;
	NoteSubsection grantsDonationsBequests;
	NoteSubsection jointVentures;
	NoteSubsection relatedPartyTransactionCriteria;

	public AnnualReportNotes() {
		new RegistrationValuationRules(this);
	}

	/**
	 * Each section title, then each subsection's title and text, with a blank line after each.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (NoteSection section : sections) {
			sb.append(section.title).append("\n\n");
			for (NoteSubsection subsection : section.subsections) {
				sb.append(subsection.title()).append('\n').append(subsection.text()).append("\n\n");
			}
		}
		return sb.toString();
	}

}
