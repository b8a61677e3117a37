/*
 * Backs an Android list or spinner with an in-memory list of items, binding each item's text into
 * one TextView per row, and adds a filter that narrows the shown items by a word prefix. Mutating
 * methods take a shared lock, edit either the live list or, once a filter has run, the saved
 * unfiltered copy, and then notify observers unless notification was switched off. Filtering
 * copies the unfiltered list under that lock, builds a matching subset, and swaps it in as the
 * list that getCount, getItem and getView read. The base class also caches an inflater, resources,
 * the window manager, the screen size and login helpers for subclasses.
 */
package com.oblavia.hunger.fragment.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.oblavia.data.preferences.PreferencesHepler;
import com.oblavia.hunger.data.entity.Member;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BaseArrayAdapter<T> extends BaseAdapter implements Filterable {

	/**
	 * Simple class name of the runtime subclass, so subclasses log under their own name.
	 */
	protected final String tag = getClass().getSimpleName();

	protected String getMember_id() {
		return PreferencesHepler.getInstance().getMember_id();
	}

	protected boolean isLogin() {
		return PreferencesHepler.getInstance().isLogin();
	}

	protected Member getUser() {
		return PreferencesHepler.getInstance().getUserProfilePersonalInformation();
	}

	/**
	 * Filled in by init, so every constructor leaves these set before any view is built.
	 */
	protected LayoutInflater inflater;
	protected Resources resources;
	protected int srceenWidth;
	protected int srceenHeight;
	protected WindowManager windowManager;
	private Context context;

	public Context getContext() {
		return context;
	}

	private int resource;
	private int dropDownResource;
	private List<T> objects;
	private final Object lock = new Object();
	/**
	 * Zero means the whole inflated row is the TextView; any other value is looked up inside the
	 * row.
	 */
	private int fieldId = 0;
	/**
	 * Read after each mutation; any notifyDataSetChanged call sets it back to true, so turning it
	 * off holds only until the next notification.
	 */
	private boolean notifyonchange = true;
	private ArrayFilter filter;

	/**
	 * With this constructor, the single id is both the row layout and the drop-down layout, and
	 * the field id is 0.
	 */
	public BaseArrayAdapter(Context context, int textViewResourceId) {
		init(context, textViewResourceId, 0, new ArrayList<T>());
	}

	public BaseArrayAdapter(Context context, int resource, int textViewResourceId) {
		init(context, resource, textViewResourceId, new ArrayList<T>());
	}

	public BaseArrayAdapter(Context context, int resource, int textViewResourceId, List<T> objects) {
		init(context, resource, textViewResourceId, objects);
	}

	/**
	 * Arrays.asList gives a fixed-size list, so add, addAll and insert throw
	 * UnsupportedOperationException, as does remove of a present item, until a filter pass has
	 * copied the items into originalvalues; sort still works.
	 */
	public BaseArrayAdapter(Context context, int resource, int textViewResourceId, T[] objects) {
		init(context, resource, textViewResourceId, Arrays.asList(objects));
	}

	public BaseArrayAdapter(Context context, int textViewResourceId, List<T> objects) {
		init(context, textViewResourceId, 0, objects);
	}

	public BaseArrayAdapter(Context context, int textViewResourceId, T[] objects) {
		init(context, textViewResourceId, 0, Arrays.asList(objects));
	}

	@SuppressWarnings("unchecked")
	public void add(T object) {
		synchronized (lock) {
			if (originalvalues != null) {
				originalvalues.add(object);
			} else {
				objects.add(object);
			}
		}
		if (notifyonchange)
			notifyDataSetChanged();
	}

	/**
	 * Returns the list that is shown, which after filtering is the filtered subset, not every
	 * item.
	 */
	public List<T> getAll() {
		return objects;
	}

	public void addAll(Collection<? extends T> collection) {
		synchronized (lock) {
			if (originalvalues != null) {
				originalvalues.addAll(collection);
			} else {
				objects.addAll(collection);
			}
		}
		if (notifyonchange)
			notifyDataSetChanged();
	}

	public void addAll(T... items) {
		synchronized (lock) {
			if (originalvalues != null) {
				Collections.addAll(originalvalues, items);
			} else {
				Collections.addAll(objects, items);
			}
		}
		if (notifyonchange)
			notifyDataSetChanged();
	}

	@SuppressWarnings("unchecked")
	public void insert(T object, int index) {
		synchronized (lock) {
			if (originalvalues != null) {
				originalvalues.add(index, object);
			} else {
				objects.add(index, object);
			}
		}
		if (notifyonchange)
			notifyDataSetChanged();
	}

	@SuppressWarnings("unchecked")
	public void remove(T object) {
		synchronized (lock) {
			if (originalvalues != null) {
				originalvalues.remove(object);
			} else {
				objects.remove(object);
			}
		}
		if (notifyonchange)
			notifyDataSetChanged();
	}

	@SuppressWarnings("unchecked")
	public void clear() {
		synchronized (lock) {
			if (originalvalues != null) {
				originalvalues.clear();
			} else {
				objects.clear();
			}
		}
		if (notifyonchange)
			notifyDataSetChanged();
	}

	@SuppressWarnings("unchecked")
	public void sort(Comparator<? super T> comparator) {
		synchronized (lock) {
			if (originalvalues != null) {
				Collections.sort(originalvalues, comparator);
			} else {
				Collections.sort(objects, comparator);
			}
		}
		if (notifyonchange)
			notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		notifyonchange = true;
	}

	/**
	 * Set false before a batch of mutations, then call notifyDataSetChanged once; that call
	 * re-enables notification.
	 */
	public void setNotifyOnChange(boolean notifyOnChange) {
		notifyonchange = notifyOnChange;
	}

	/**
	 * Stores the caller's list by reference, so later edits through this adapter change that same
	 * list object.
	 */
	private void init(Context context, int textViewResourceId, int textViewFieldId, List<T> objects) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.dropDownResource = textViewResourceId;
		this.resource = textViewResourceId;
		this.objects = objects;
		fieldId = textViewFieldId;
		inflater = LayoutInflater.from(getContext());
		resources = getContext().getResources();
		windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		srceenWidth = windowManager.getDefaultDisplay().getWidth();
		srceenHeight = windowManager.getDefaultDisplay().getHeight();
	}

	@Override
	public int getCount() {
		// A publishResults pass can leave objects null, which counts as empty here.
		return null == objects ? 0 : objects.size();
	}

	@Override
	public T getItem(int index) {
		return objects.get(index);
	}

	public int getPosition(T item) {
		return objects.indexOf(item);
	}

	@Override
	public long getItemId(int index) {
		return (long) index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return createViewFromResource(position, convertView, parent, resource);
	}

	/**
	 * Reuses convertView when given, so a row's content is always reset from the current item.
	 */
	private View createViewFromResource(int position, View convertView, ViewGroup parent, int resource) {
		View view;
		TextView text;

		if (convertView == null) {
			view = inflater.inflate(resource, parent, false);
		} else {
			view = convertView;
		}

		try {
			if (fieldId == 0) {
				text = (TextView) view;
			} else {
				text = view.findViewById(fieldId);
			}
		} catch (ClassCastException e) {
			throw new IllegalStateException("ArrayAdapter requires the resource ID to be a TextView", e);
		}

		T item = getItem(position);
		// A CharSequence item is set as-is, keeping any styling spans; other items show their
		// toString.
		if (item instanceof CharSequence) {
			text.setText((CharSequence) item);
		} else {
			text.setText(item.toString());
		}

		return view;
	}

	public void setDropDownViewResource(int resource) {
		this.dropDownResource = resource;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return createViewFromResource(position, convertView, parent, dropDownResource);
	}

	/**
	 * Builds an adapter over a string-array resource, using textViewResId as the row layout with a
	 * field id of 0.
	 */
	public static BaseArrayAdapter<CharSequence> createFromResource(Context context, int textArrayResId, int textViewResId) {
		CharSequence[] strings = context.getResources().getTextArray(textArrayResId);
		return new BaseArrayAdapter<CharSequence>(context, textViewResId, strings);
	}

	@SuppressWarnings("unchecked")
	@Override
	public Filter getFilter() {
		// Built once and reused, so repeated getFilter calls share one filter.
		if (filter == null) {
			filter = new ArrayFilter();
		}
		return filter;
	}

	/**
	 * Null until the first filter pass; from then on it holds every item and all mutations target
	 * it.
	 */
	private ArrayList<T> originalvalues;

	private class ArrayFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			FilterResults results = new FilterResults();

			if (originalvalues == null) {
				synchronized (lock) {
					originalvalues = new ArrayList<T>(objects);
				}
			}

			// An empty or null prefix restores a full copy of every item.
			if (prefix == null || prefix.length() == 0) {
				ArrayList<T> list;
				synchronized (lock) {
					list = new ArrayList<T>(originalvalues);
				}
				results.values = list;
				results.count = list.size();
			} else {
				String prefixString = prefix.toString().toLowerCase();

				ArrayList<T> values;
				synchronized (lock) {
					values = new ArrayList<T>(originalvalues);
				}

				final int count = values.size();
				final ArrayList<T> newValues = new ArrayList<T>();

				for (int i = 0; i < count; i++) {
					final T value = values.get(i);
					final String valueText = value.toString().toLowerCase();

					// First match against the whole, non-splitted value
					if (valueText.startsWith(prefixString)) {
						newValues.add(value);
					} else {
						// Example: prefix "ca" against "Big Cat" fails on the whole text "big cat"
						// but matches the word "cat", so the item is kept; each item is added at
						// most once because of the break.
						final String[] words = valueText.split(" ");
						final int wordCount = words.length;

						// Start at index 0, in case valueText starts with
						// space(s)
						for (int k = 0; k < wordCount; k++) {
							if (words[k].startsWith(prefixString)) {
								newValues.add(value);
								break;
							}
						}
					}
				}

				results.values = newValues;
				results.count = newValues.size();
			}

			return results;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// Runs on the main thread; the result list replaces the shown list, then a non-empty
			// result notifies a change and an empty one invalidates the data set.
			objects = (List<T>) results.values;
			if (results != null && results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}
	}

}
