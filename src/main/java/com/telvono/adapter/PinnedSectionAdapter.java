/*
 * Flattens a list of PinnedSectionModel objects into ListEntry rows. Each section header (type 1)
 * is followed by that section's data rows (type 0), with sections in ascending order of their
 * Integer or Character key. buildEntries places each model in one pass, using sections (ordered
 * keys) and sectionCounts (data rows per key) to compute where a header or row goes.
 * notifyDataSetChanged clears that state and rebuilds from the same source list. Subclasses supply
 * getView, and positionOfSection uses the same counts to find a header's index.
 */
package com.telvono.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.BaseAdapter;

import com.telvono.model.PinnedSectionModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * pinned adapter
 * 
 */
public abstract class PinnedSectionAdapter<T> extends BaseAdapter {

	private List<ListEntry<T>> entries;
	/**
	 * Section keys in the order their headers appear in entries.
	 */
	private List<Object> sections;
	private List<? extends PinnedSectionModel<?>> source;
	/**
	 * Number of data rows per section key, not counting the header, so a section takes 1 + count
	 * slots in entries.
	 */
	@SuppressLint("UseSparseArrays")
	private Map<Object, Integer> sectionCounts;

	public PinnedSectionAdapter(Context context,
			List<? extends PinnedSectionModel<?>> source) {
		// 初始化
		this.entries = new ArrayList<>();
		// sections and sectionCounts must exist before buildEntries runs, since it reads and fills
		// them.
		this.sections = new ArrayList<>();
		this.sectionCounts = new HashMap<>();
		// Kept by reference so notifyDataSetChanged rebuilds from the caller's current list
		// contents.
		this.source = source;

		this.entries.addAll(buildEntries(source));
	}

	/**
	 * 构建数据项
	 * 
	 * @param source
	 */
	@SuppressWarnings("unchecked")
	private List<ListEntry<T>> buildEntries(
			List<? extends PinnedSectionModel<?>> source) {
		List<ListEntry<T>> dataList = new ArrayList<>();
		int position = 0; //位置记录
		for (int i = 0; i < source.size(); i++) {
			PinnedSectionModel<T> model = (PinnedSectionModel<T>) source.get(i);
			ListEntry<T> entry = new ListEntry<>(0, model.getT());//构建entry
			
			Object sectionFlag = model.getSection(); //提取分组信息
			
			// A key not yet in sections gets a new header; a known key only gets a new row at the
			// end of its section.
			if (sections.indexOf(sectionFlag) == -1) {
				/*
				 *  该分组还未被记录
				 */
				int sectionPosition = 0;
				int temp = 0; //记录索引
				// Finds temp, the index of the first recorded section whose key is larger. Along
				// the way it sums 1 + count for each earlier section to get sectionPosition, the
				// header's index in dataList. Integer and Character keys compare by numeric value,
				// with a char counting as its code.
				for (temp = 0; temp < sections.size(); temp++) {//判断该位置
					if (sectionFlag instanceof Integer) {
						if (sections.get(temp) instanceof Integer) {
							if ((Integer) sectionFlag < (Integer) sections
									.get(temp)) {
								break;
							}
							sectionPosition += 1 + sectionCounts.get(sections
									.get(temp));
						} else if (sections.get(temp) instanceof Character) {
							if ((Integer) sectionFlag < (Character) sections
									.get(temp)) {
								break;
							}
							sectionPosition += 1 + sectionCounts.get(sections
									.get(temp));
						} else {
							sectionPosition += 1 + sectionCounts.get(sections
									.get(temp));
						}
					} else if (sectionFlag instanceof Character) {
						if (sections.get(temp) instanceof Integer) {
							if ((Character) sectionFlag < (Integer) sections
									.get(temp)) {
								break;
							}
							sectionPosition += 1 + sectionCounts.get(sections
									.get(temp));
						} else if (sections.get(temp) instanceof Character) {
							if ((Character) sectionFlag < (Character) sections
									.get(temp)) {
								break;
							}
							sectionPosition += 1 + sectionCounts.get(sections
									.get(temp));
						} else {
							sectionPosition += 1 + sectionCounts.get(sections
									.get(temp));
						}
					}
				}
				if (temp == 0) {
					sectionPosition = 0;//从头开始记录分组数目的位置
				}
				// The first data row of a new section goes straight after its header.
				position = sectionPosition + 1; //分组记录位置+1
				
				ListEntry<T> sectionEntry = null;
				if (sectionFlag instanceof Integer) {
					sectionEntry = new ListEntry<>(1,
							(Integer) sectionFlag);
				} else if (sectionFlag instanceof Character) {
					sectionEntry = new ListEntry<>(1,
							(Character) sectionFlag);
				} else if (sectionFlag instanceof String) {
					sectionEntry = new ListEntry<>(1,
							(String) sectionFlag);
				}
				// sections, dataList and the counts are updated together; the header inserted at
				// sectionPosition shifts every later section's rows down by one.
				sections.add(temp, sectionFlag);
				dataList.add(sectionPosition, sectionEntry);
				sectionCounts.put(sectionFlag, 1);
			} else {
				/*
				 * 该分组已经被记录
				 * 直接在该分组后添加
				 */
				position = 0;
				int temp = 0; //记录索引
				// For a known key the loop stops only at a strictly larger key, so it also adds
				// the key's own 1 + count. position therefore ends just past that section's last
				// row.
				for (temp = 0; temp < sections.size(); temp++) {//判断该位置
					if (sectionFlag instanceof Integer) {
						if (sections.get(temp) instanceof Integer) {
							if ((Integer) sectionFlag < (Integer) sections
									.get(temp)) {
								break;
							}
						} else if (sections.get(temp) instanceof Character) {
							if ((Integer) sectionFlag < (Character) sections
									.get(temp)) {
								break;
							}
						}
					} else if (sectionFlag instanceof Character) {
						if (sections.get(temp) instanceof Integer) {
							if ((Character) sectionFlag < (Integer) sections
									.get(temp)) {
								break;
							}
						} else if (sections.get(temp) instanceof Character) {
							if ((Character) sectionFlag < (Character) sections
									.get(temp)) {
								break;
							}
						}
					}
					position += 1 + sectionCounts.get(sections
							.get(temp));
				}
				// Counts only data rows, so the next placement skips this section's header plus
				// all of its rows.
				sectionCounts.put(sectionFlag,
						sectionCounts.get(sectionFlag) + 1);
			}
			// For example, keys 'B', 'A', 'B' first give [B header, b1], then [A header, a1, B
			// header, b1]. The second 'B' sums 2 for A and 2 for B, so position 4 appends it as [A
			// header, a1, B header, b1, b2].
			dataList.add(position, entry);
		}
		return dataList;
	}

	/**
	 * 重置所有缓存数据为默认
	 */
	private void reset() {
		entries.clear();
		sectionCounts.clear();
		sections.clear();
	}

	/**
	 * 是否为分组
	 * 
	 * @param viewType
	 * @return
	 */
	public boolean isSectionViewType(int viewType) {
		// Section entries are built with type 1 and data entries with type 0.
		return viewType == 1;
	}

	/**
	 * 获取分组位置
	 * 
	 * @param section
	 * @return
	 */
	public int positionOfSection(String section) {
		// Returns the header index by summing 1 + count over earlier sections, matching keys by
		// their String form. With A holding 1 row and B holding 2, "B" gives 2. An absent key sums
		// every section to getCount() and yields -1.
		int position = 0;
		for (Object temp : sections) {
			if (String.valueOf(temp).equals(section)) {
				break;
			}
			position += 1 + sectionCounts.get(temp);
		}
		return position >= getCount() ? -1 : position;
	}

	/**
	 * 获取数据项
	 * 
	 * @return
	 */
	public List<ListEntry<T>> getEntries() {
		// The live list, which is cleared and refilled on each notifyDataSetChanged.
		return entries;
	}

	@Override
	public int getCount() {
		return entries.size();
	}

	@Override
	public Object getItem(int position) {
		return entries.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 获取view类型
	 */
	@Override
	public int getItemViewType(int position) {
		// Types are 0 for data and 1 for headers, inside the range 0 to getViewTypeCount() - 1
		// that ListView requires.
		return entries.get(position).type;
	}

	/**
	 * 分组view count
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	@Override
	public void notifyDataSetChanged() {
		// reset comes first because buildEntries adds to sections and sectionCounts; stale keys
		// would make it count old rows and misplace new ones.
		reset();
		entries.addAll(buildEntries(source));
		super.notifyDataSetChanged();
	}
}
