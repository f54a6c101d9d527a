/*
 * Stand-in for jaydenxiao's ExpandableTextView (not served): a TextView that shows long text folded
 * to its first 3 lines (ending in an ellipsis); a click unfolds or folds it again. setText(text,
 * position) keeps the folded state per list position, so a recycled row shows each position as the
 * user left it.
 */
package jaydenxiao.com.expandabletextview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

public class ExpandableTextView extends TextView {

    private static final int COLLAPSED_LINES = 3;

    /** Positions the user unfolded. */
    private final SparseBooleanArray expanded = new SparseBooleanArray();
    private int position = -1;
    private boolean isExpanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        applyFold();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isExpanded = !isExpanded;
                if (position >= 0) {
                    expanded.put(position, isExpanded);
                }
                applyFold();
            }
        });
    }

    public void setText(CharSequence text, int position) {
        this.position = position;
        this.isExpanded = expanded.get(position, false);
        applyFold();
        setText(text);
    }

    private void applyFold() {
        setMaxLines(isExpanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
    }
}
