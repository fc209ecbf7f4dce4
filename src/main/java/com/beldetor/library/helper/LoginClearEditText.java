/*
 * Builds a login field in code by adding an EditText and a trailing clear button to the given
 * container; a TextWatcher keeps the button visible only while the field has text.
 */
package com.beldetor.library.helper;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/** 登录框：在容器中放一个输入框和一个有内容时才显示的清除按钮 */
public class LoginClearEditText {
    private final EditText editText;

    public LoginClearEditText(Context context, LinearLayout container, boolean isPassword, String hint) {
        editText = new EditText(context);
        editText.setHint(hint);
        editText.setSingleLine(true);
        if (isPassword) {
            // The text class with the password variation masks the characters.
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        final TextView clear = new TextView(context);
        clear.setText("×");
        clear.setPadding(24, 0, 24, 0);
        clear.setVisibility(View.GONE);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires onTextChanged with length 0, which hides this button
                // again.
                editText.setText("");
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs for typed, pasted and programmatic changes, so the button also follows
                // setText calls.
                clear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Width 0 with weight 1 gives the field all the space the clear button leaves, which keeps
        // the button at the end of a horizontal container.
        container.addView(editText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        container.addView(clear);
    }

    public EditText getEditText() {
        return editText;
    }
}
