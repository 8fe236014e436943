package base.vpn.presentation.ui.view.drawer

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A drawer row that shows a value set with `setText`, such as the user id.
 */
class DrawerTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs)
