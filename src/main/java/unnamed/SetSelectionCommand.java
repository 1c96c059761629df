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
    public void applyTo(EditBuffer buffer) {
        // Both ends are clamped to [0, length]. With length 10, start=-3 and end=50 select 0..10.
        int selectionStart = RangesKt.coerceIn(this.start, 0, ((GapTextBuffer) buffer.text).length());
        int selectionEnd = RangesKt.coerceIn(this.end, 0, ((GapTextBuffer) buffer.text).length());
        // Ends are passed in ascending order. start=7, end=2 becomes setSelection(2, 7), and equal
        // ends give an empty selection.
        if (selectionStart < selectionEnd) {
            buffer.setSelection(selectionStart, selectionEnd);
        } else {
            buffer.setSelection(selectionEnd, selectionStart);
        }
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SetSelectionCommand)) {
            return false;
        }
        SetSelectionCommand other = (SetSelectionCommand) obj;
        if (this.start != other.start || this.end != other.end) {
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
