/*
 * Radio button for the numeric grid that shows one title, taken from the NumericButtonField title
 * attribute or set in code. The base class is given the numeric_field layout and styleable, and
 * the overrides find the title view, set grid layout params, read the title attribute and copy it
 * into that view.
 */
package com.cytetro.care2.view.grid_buttons

import android.content.Context
import android.util.AttributeSet
import android.widget.GridLayout
import android.widget.TextView
import com.cytetro.care2.R

// simple radio button utilized in the grid_buttons
class NumericFieldButton : BaseCustomRadioButton {
    constructor(context: Context) : super(context, R.layout.numeric_field, R.styleable.NumericButtonField)
    constructor(context: Context, attrs: AttributeSet) : super(
        context, attrs, R.layout.numeric_field, R.styleable.NumericButtonField
    )

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context, attrs, defStyle, R.layout.numeric_field, R.styleable.NumericButtonField
    )

    private var title: String? = null

    private var titleTextView: TextView? = null


    /**
     * Changes only the shown text, so title keeps the attribute value.
     */
    fun setTitle(text: String) {
        titleTextView?.apply {
            this.text = text
        }
    }

    override fun bindViews() {
        val params = GridLayout.LayoutParams()

        // A weight of 1 with FILL makes the buttons in a row share the column space equally, and
        // UNDEFINED lets GridLayout place each one.
        params.columnSpec = GridLayout.spec(
            GridLayout.UNDEFINED, GridLayout.FILL, 1f
        )


        params.setMargins(2, 2, 2, 2)
        layoutParams = params
        titleTextView = findViewById(R.id.radio_button_one_field_title)
    }

    override fun initAttributes() {
        initTitle(R.styleable.NumericButtonField_title)
    }

    private fun initTitle(index: Int) {
        if (typedArrayHasValue(index)) {
            a?.let {
                title = it.getString(index)
            }
        }
    }

    private fun typedArrayHasValue(index: Int): Boolean {
        return a?.hasValue(index) ?: false
    }

    override fun populateViews() {
        titleTextView?.text = title
    }
}
