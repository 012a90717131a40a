// Stand-in for SLTableView's EditTextAdaptation (com.shanlin.library.sltableview, not served by
// any registry): EditText helpers for recycled table cells. Written from the project's callers
// (BaseCellFragment).
package com.shanlin.library.sltableview;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class EditTextAdaptation {
    /** The cell state the table passes for a plain bind. */
    public static final int CELL_STATE_NORMAL = 0;

    private static final Map<EditText, Boolean> EMOJI_LIMITED = new WeakHashMap<>();

    public static void initTableView() {
        EMOJI_LIMITED.clear();
    }

    /**
     * A cell that is bound again shows another row: its EditTexts drop the focus they had for the
     * old row, so the row's own text set during binding is not taken for typing.
     */
    public static void setEditFoucus(View itemView, int cellState) {
        if (cellState != CELL_STATE_NORMAL) {
            return;
        }
        for (EditText editText : editTexts(itemView)) {
            if (editText.hasFocus()) {
                editText.clearFocus();
            }
        }
    }

    /** Strips emoji from whatever is typed into the cell's EditTexts (one watcher per field). */
    public static void limitEmojiEdit(View itemView) {
        for (final EditText editText : editTexts(itemView)) {
            if (EMOJI_LIMITED.containsKey(editText)) {
                continue;
            }
            EMOJI_LIMITED.put(editText, Boolean.TRUE);
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String text = s.toString();
                    String filtered = EmojiTools.filterEmoji(text);
                    if (!text.equals(filtered)) {
                        s.replace(0, s.length(), filtered);
                    }
                }
            });
        }
    }

    private static List<EditText> editTexts(View view) {
        List<EditText> list = new ArrayList<>();
        collect(view, list);
        return list;
    }

    private static void collect(View view, List<EditText> list) {
        if (view instanceof EditText) {
            list.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), list);
            }
        }
    }
}
