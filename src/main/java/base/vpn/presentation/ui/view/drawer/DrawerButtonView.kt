package base.vpn.presentation.ui.view.drawer

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A tappable drawer row: its title comes from `android:text` and its icon from
 * `android:drawableStart`.
 */
class DrawerButtonView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs)
