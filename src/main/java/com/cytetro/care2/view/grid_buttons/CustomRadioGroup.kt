package com.cytetro.care2.view.grid_buttons

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import androidx.core.content.ContextCompat
import com.cytetro.care2.R

/**
 * GridLayout that keeps at most one BaseCustomRadioButton child selected; other child views are
 * ignored for selection but still count toward child indices.
 */
class CustomRadioGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    GridLayout(context, attrs) {

    /**
     * current selected button position, null if none is selected
     */
    private var selectedPosition: Int? = null

    /**
     * listener for button value changes
     *
     * @param callback: passes the button's current index, and whether or not the button is selected
     */
    private var onCheckedChange: ((Int, Boolean) -> Unit)? = null

    fun setOnCheckedChange(onCheckedChange: ((Int, Boolean) -> Unit)?) {
        this.onCheckedChange = onCheckedChange
    }

    /**
     * Position is a child index. It is stored even if no button is at that index, which leaves
     * every button unselected. Does not invoke onCheckedChange.
     */
    fun setSelected(position: Int) {
        for (buttonIndex in 0 until childCount) {
            val button = getChildAt(buttonIndex)
            if (button is BaseCustomRadioButton) {
                if (position == buttonIndex) {
                    setSelectedButtonToSelectedState(button)
                } else setButtonToUnselectedState(button)
            }
        }
        selectedPosition = position
    }

    /**
     * returns the currently selected button's index if any are selected, else null
     */
    fun getCheckedRadioPosition(): Int? {
        return selectedPosition
    }

    /**
     * Every button starts unselected before it is attached. Its click handler takes the button's
     * child index at the time of the tap (index here may be -1, "at the end") and compares it
     * with selectedPosition.
     */
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        if (child is BaseCustomRadioButton) {
            setButtonToUnselectedState(child)
            child.setOnClickListener {
                val index = indexOfChild(child)
                child.tag = index
                val clickedCustomButton = child
                // Tapping the already selected button clears the selection. For example, with 2
                // selected, tapping 2 gives null and calls back (2, false).
                selectedPosition = if (clickedCustomButton.tag == selectedPosition) {
                    //if the selected button is pressed, nullify selection
                    setAllButtonsToUnselectedState()
                    null
                } else {
                    //update the last selected button and set the button pressed as selected
                    setAllButtonsToUnselectedState()
                    setSelectedButtonToSelectedState(clickedCustomButton)
                    index
                }
                // Always reports the clicked index. The Boolean is false only when this tap
                // cleared the selection.
                onCheckedChange?.invoke(index, selectedPosition != null)
            }
        }
        super.addView(child, index, params)
    }

    private fun setAllButtonsToUnselectedState() {
        for (i in 0 until childCount) {
            val childView = getChildAt(i)
            if (childView is BaseCustomRadioButton) {
                setButtonToUnselectedState(childView)
            }
        }
    }

    /**
     * Each call loads a new drawable instance from resources.
     */
    private fun setButtonToUnselectedState(button: BaseCustomRadioButton) {
        button.background = ContextCompat.getDrawable(context, R.drawable.unselected_numeric)
    }

    private fun setSelectedButtonToSelectedState(selectedButton: BaseCustomRadioButton) {
        selectedButton.background = ContextCompat.getDrawable(context, R.drawable.selected_numeric)
    }
}
