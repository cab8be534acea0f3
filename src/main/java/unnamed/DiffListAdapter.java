package unnamed;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 基于{@link AsyncListDiffer}的{@link RecyclerView.Adapter}。
 * 通过{@link #submitList(List)}提交新列表，差异计算和更新通知由{@link AsyncListDiffer}完成。
 *
 * @param <T> 列表中项的类型
 * @param <VH> A class extending ViewHolder that will be used by the adapter.
 */
public abstract class DiffListAdapter<T, VH extends RecyclerView.ViewHolder>extends RecyclerView.Adapter<VH>
{
	public final AsyncListDiffer<T> mDiffer;
	/**
	 * Forwards the differ's list changes to the overridable onCurrentListChanged below.
	 */
	private final AsyncListDiffer.ListListener<T> mListener = new AsyncListDiffer.ListListener<T>()
	{
		@Override
		public void onCurrentListChanged(List<T> previousList, List<T> currentList)
		{
			DiffListAdapter.this.onCurrentListChanged(previousList, currentList);
		}
	};

	/**
	 *
	 * @param diffCallback 用于比较新旧列表中的项目的回调.
	 */
	public DiffListAdapter(DiffUtil.ItemCallback<T> diffCallback)
	{
		// Both constructors bind the differ to this adapter through AdapterListUpdateCallback and
		// hand it mListener.
		mDiffer = new AsyncListDiffer<>(new AdapterListUpdateCallback(this),new AsyncDifferConfig.Builder<>
				(diffCallback).build());
		mDiffer.addListListener(mListener);
	}

	/**
	 * @param diffConfig 差异计算的配置.
	 */
	public DiffListAdapter(AsyncDifferConfig<T> diffConfig)
	{
		mDiffer = new AsyncListDiffer<>(new AdapterListUpdateCallback(this), diffConfig);
		mDiffer.addListListener(mListener);
	}

	/**
	 *  获取当前列表
	 */
	public List<T> getCurrentList(){
		return mDiffer.getCurrentList();
	}

	/**
	 * 提交新列表
	 *
	 * @param list 一个新列表
	 */
	public void submitList(List<T> list){
		mDiffer.submitList(list);
	}

	/**
	 * 提交新列表，提交完成后执行回调
	 *
	 * @param list       一个新列表 .
	 */
	public void submitList(List<T> list, final Runnable commitCallback)
	{
		// commitCallback is passed to the differ together with the list.
		mDiffer.submitList(list, commitCallback);
	}

	/**
	 * 获取列表中的项目.
	 *
	 * @param position 所需项目的位置.
	 * @return 项目在指定的位置.
	 */
	public T getItem(int position)
	{
		// Reads the differ's current list; a position outside it throws IndexOutOfBoundsException.
		return mDiffer.getCurrentList().get(position);
	}

	@Override
	public int getItemCount()
	{
		// Counts the differ's current list, so a submitted list shows here only once the differ
		// switches to it.
		return mDiffer.getCurrentList().size();
	}
	
	/**
	 * 当前列表变化时回调，默认不做处理.
	 *
	 * @param previousList 之前提交的列表.
	 * @param currentList 新提交的列表.
	 */
	public void onCurrentListChanged(List<T> previousList,List<T> currentList){}
}
