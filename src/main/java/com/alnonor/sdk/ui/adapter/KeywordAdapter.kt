/*
 * Lists keyword strings and highlights one selected index. Each bind formats the text, tags the
 * root with its position and sets isSelected only on the row that matches selectedKeywordIndex. A
 * tap moves the index, rebinds all rows so the highlight follows, then passes the keyword to the
 * optional callback.
 */
package com.alnonor.sdk.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import binding.TrendingKeywordBinding
import utils.KBoardUtility

internal class KeywordAdapter(val list: ArrayList<String>, val callback: KeywordAdapter.Callback?) :
    RecyclerView.Adapter<KeywordAdapter.ViewHolder>() {

    interface Callback {
        fun onKeyWordSelection(keyword: String)
    }

    /**
     * Defaults to 0, so the first keyword is highlighted and returned by getSelectedKeyword before
     * any tap. An empty list makes that getter throw.
     */
    var selectedKeywordIndex: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = TrendingKeywordBinding.inflate(
            LayoutInflater.from(parent.context), parent
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = list[position]
        holder.binding.nameText.text = KBoardUtility.formatText(data)
        holder.binding.rootLayout.tag = position
        // Every row is bound through this line, so exactly one row is selected when the index is
        // in range and none when it is not.
        holder.binding.nameText.isSelected = (position == selectedKeywordIndex)
        holder.binding.rootLayout.setOnClickListener { v ->
            changeKeyword(v.tag as Int)
        }
    }

    /**
     * Order matters: the index changes first, so both the redraw and the callback see the new
     * selection. For example, a tap on row 2 highlights row 2 and reports list[2].
     */
    private fun changeKeyword(position: Int) {
        this.selectedKeywordIndex = position
        this.notifyDataSetChanged()
        callback?.onKeyWordSelection(list[selectedKeywordIndex])
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun getSelectedKeyword(): String {
        return list[selectedKeywordIndex]
    }

    class ViewHolder(val binding: TrendingKeywordBinding) : RecyclerView.ViewHolder(binding.rootLayout)
}
