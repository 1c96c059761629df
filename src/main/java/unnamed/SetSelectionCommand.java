package unnamed;

import kotlin.ranges.RangesKt;

/**
 * A {@link TextEditCommand} which sets the selection in an edit buffer. Start and end are
 * clamped to the text length and swapped if start is bigger than end.
 */
public final class SetSelectionCommand implements TextEditCommand {
    public final int start;
    public final int end;

    public SetSelectionCommand(int start, int end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public void applyTo(EditBuffer editorToBuilder) {
        // Both ends are clamped to [0, length]. With length 10, start=-3 and end=50 select 0..10.
        int selectionStart = RangesKt.coerceIn(this.start, 0, ((GapTextBuffer) editorToBuilder.text).length());
        int selectionEnd = RangesKt.coerceIn(this.end, 0, ((GapTextBuffer) editorToBuilder.text).length());
        // Ends are passed in ascending order. start=7, end=2 becomes setSelection(2, 7), and equal
        // ends give an empty selection.
        if (selectionStart < selectionEnd) {
            editorToBuilder.setSelection(selectionStart, selectionEnd);
        } else {
            editorToBuilder.setSelection(selectionEnd, selectionStart);
        }
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SetSelectionCommand)) {
            return false;
        }
        SetSelectionCommand setSelectionCommand = (SetSelectionCommand) obj;
        if (this.start != setSelectionCommand.start || this.end != setSelectionCommand.end) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Uses the same two fields equals compares. For example, (2, 5) hashes to 67.
        return (this.start * 31) + this.end;
    }

    public final String toString() {
        return "SetSelectionCommand(start=" + this.start + ", end=" + this.end + ')';
    }
}
