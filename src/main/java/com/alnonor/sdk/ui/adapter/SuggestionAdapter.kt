/*
 * Shows search suggestion strings and passes the tapped text to the optional callback. It keeps no
 * selection. setData replaces the list and redraws, and each row tags its root with its position
 * so a tap looks up the current string.
 */
package com.alnonor.sdk.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import binding.SearchTagRowBinding
import utils.KBoardUtility

internal class SuggestionAdapter(val callback: Callback?) :
    RecyclerView.Adapter<SuggestionAdapter.ViewHolder>() {

    interface Callback {
        fun onKeyWordSelection(keyword: String)
    }

    var list = arrayListOf<String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = SearchTagRowBinding.inflate(
            LayoutInflater.from(parent.context), parent
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = list[position]
        holder.binding.nameText.text = KBoardUtility.formatText(data)
        holder.binding.rootLayout.tag = position
        holder.binding.rootLayout.setOnClickListener { v ->
            changeKeyword(v.tag as Int)
        }
    }

    /**
     * Reads list at tap time, so after setData a tap reports the string from the list now in
     * place.
     */
    private fun changeKeyword(position: Int) {
        callback?.onKeyWordSelection(list[position])
    }

    fun setData(list: ArrayList<String>) {
        this.list = list
        // Redraws every row after the swap, so the rows never show entries from the old list.
        this.notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return list.size
    }

    class ViewHolder(val binding: SearchTagRowBinding) : RecyclerView.ViewHolder(binding.rootLayout)
}
