/*
 * Handles touches on a TextView holding clickable spans. On down or up, it turns the touch point
 * into a text offset. On up, it fires the first span found at that offset. All other events go to
 * LinkMovementMethod.
 */
package unnamed

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

/**
 * 点击超链接
 */
class TextLinkMovement : LinkMovementMethod() {
	
	private var instance : TextLinkMovement? = null
	fun getInstance() : TextLinkMovement{
		if (null == instance){
			instance = TextLinkMovement()
		}
		return instance as TextLinkMovement
	}
	
	override fun onTouchEvent(widget: TextView?, buffer: Spannable?, event: MotionEvent?): Boolean {
		val action = event!!.action
		
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
			
			val x = event.x.toInt()
			val y = event.y.toInt()
			
			// Padding is subtracted and scroll added so the point is in layout coordinates, which
			// getLineForVertical and getOffsetForHorizontal expect.
			var xInTextView = x - widget!!.totalPaddingLeft
			var yInTextView = y - widget.totalPaddingTop
			
			xInTextView += widget.scrollX
			yInTextView += widget.scrollY
			
			val layout = widget.layout
			val line = layout.getLineForVertical(yInTextView)
			val off = layout.getOffsetForHorizontal(line, xInTextView.toFloat())
			val lineRight = layout.getPrimaryHorizontal(off).toInt()
			var tagScaleWidth = 0
			// The width of the first character widens the clickable area past the line end; with
			// empty text it stays 0.
			if (widget.text.isNotEmpty()) {
				// 首字符的宽度也算作可点击范围
				val paint = widget.paint
				tagScaleWidth = paint.measureText(widget.text.get(0).toString()).toInt()
			}
			// E.g. a line ending at x 200 with a first character 14 wide: a touch at 215 is
			// consumed with no click.
			if (xInTextView > lineRight + tagScaleWidth) {
				// 点在行尾之外, 直接消费事件
				return true
			}
			val links = buffer!!.getSpans<ClickableSpan>(off, off, ClickableSpan::class.java)
			
			// Down is consumed too, so the span's click runs only once, on up.
			if (links.isNotEmpty()) {
				if (action == MotionEvent.ACTION_UP) {
					links.get(0).onClick(widget)
				}
				return true
			}
		}
		return super.onTouchEvent(widget, buffer, event)
	}
}
