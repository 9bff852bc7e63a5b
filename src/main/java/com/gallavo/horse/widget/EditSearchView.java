/*
 * Inflates layout_edit_search into this LinearLayout. The keyboard's search action and the button
 * click both go through search(), which passes the trimmed text to the listener. With no listener
 * set, both do nothing.
 */
package com.gallavo.horse.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallavo.horse.R;

/**
 * 搜索框：输入框加搜索按钮，键盘的搜索键或按钮都会触发 SearchListener.search。
 */
public class EditSearchView extends LinearLayout {
    private EditText etSearch;
    private SearchListener searchListener;

    public interface SearchListener {
        void search(String key);
    }

    public EditSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_edit_search, this);
        etSearch = (EditText) findViewById(R.id.et_search);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter can arrive as a key event instead of IME_ACTION_SEARCH. Only its
                // ACTION_DOWN counts, so one press does not search twice, once on down and once on
                // up.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    search();
                    // Returning true marks the action as handled; any other action returns false
                    // and is left to the default handling.
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.btn_search).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    private void search() {
        if (searchListener != null) {
            searchListener.search(getText());
        }
    }

    public String getText() {
        // The text is trimmed, so "  tea " is searched as "tea", and spaces alone give an empty
        // string.
        return etSearch.getText().toString().trim();
    }

    public void setSearchListener(SearchListener listener) {
        searchListener = listener;
    }
}
