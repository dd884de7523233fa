// Stand-in for the android-wheel fork's ArrayWheelAdapter: the items a WheelView shows, taken from
// an array; the fork's updateValue replaces them and makes the wheels showing them redraw.
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

public class ArrayWheelAdapter<T> {

	private T[] items;
	private final DataSetObservable observable = new DataSetObservable();

	/** The context is where the library inflates item views; this stand-in draws text only. */
	public ArrayWheelAdapter(Context context, T[] items) {
		this.items = items;
	}

	public int getItemsCount() {
		return items.length;
	}

	public CharSequence getItemText(int index) {
		return String.valueOf(items[index]);
	}

	public void updateValue(T[] items) {
		this.items = items;
		observable.notifyChanged();
	}

	public void registerDataSetObserver(DataSetObserver observer) {
		observable.registerObserver(observer);
	}

	public void unregisterDataSetObserver(DataSetObserver observer) {
		observable.unregisterObserver(observer);
	}
}
