/*
 * Speech event listener that passes each event on unchanged to every added listener, in the order
 * they were added. A listener added twice receives each event twice.
 */
package unnamed;

import com.baidu.speech.EventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 识别事件的监听组：事件转给加进来的每个监听
 */
public class RecogConfig implements EventListener {

    public final List<EventListener> listeners = new ArrayList<>();

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        for (EventListener listener : listeners) {
            listener.onEvent(name, params, data, offset, length);
        }
    }
}
