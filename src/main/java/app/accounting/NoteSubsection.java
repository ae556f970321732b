package app.accounting;

/**
 * One subsection of a notes section: its key, its visible heading and its text.
 */
record NoteSubsection(String key, String title, String text) {
}
