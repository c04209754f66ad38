/*
 * Reuses the two-button dialog to ask for an amount. A decimal-number field is inserted between
 * the title and the buttons, and callers read it through inputMoney.
 */
package com.dorronor.waimaistaff.widget;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

/**
 * Asks for the order's total amount. The negative button is the confirm action; either button
 * closes it.
 */
public class SetMoneyDialog extends RejectReceivingDialog {

    public EditText inputMoney;

    public SetMoneyDialog(Context context) {
        super(context);
        setTitle("设定总额");
        inputMoney = new EditText(context);
        // Allows digits and a decimal point. No sign flag is set, so negative amounts cannot be
        // typed.
        inputMoney.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputMoney.setHint("请输入金额");
        // Index 1 places the field after the title and pushes the button row to index 2.
        root.addView(inputMoney, 1);
    }

    /**
     * Narrows the return type so a chain started on SetMoneyDialog keeps its type.
     */
    @Override
    public SetMoneyDialog setNegativeButton(View.OnClickListener listener) {
        super.setNegativeButton(listener);
        return this;
    }
}
