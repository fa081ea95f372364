/*
 * Shows a list of language names with one highlighted entry and reports taps to the optional
 * callback. The rows are bound like the keyword list: formatted text, the position in the tag and
 * isSelected for the row that matches selectedLanguageIndex. A tap updates the index, redraws all
 * rows and passes that language on.
 */
package com.alnonor.sdk.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import binding.TrendingKeywordBinding
import utils.KBoardUtility

internal class LanguageAdapter(private val callback: Callback?) :
    RecyclerView.Adapter<LanguageAdapter.ViewHolder>() {

    interface Callback {
        fun onLanguageChange(language: String)
    }

    var list = arrayListOf<String>()
    /**
     * Defaults to 3, the fourth entry. Until a tap, getSelectedLanguage needs at least four items
     * or it throws, and a shorter list shows no highlighted row.
     */
    var selectedLanguageIndex: Int = 3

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
        holder.binding.nameText.isSelected = (position == selectedLanguageIndex)
        holder.binding.rootLayout.setOnClickListener { v -> changeLanguage(v.tag as Int) }
    }

    private fun changeLanguage(position: Int) {
        this.selectedLanguageIndex = position
        this.notifyDataSetChanged()
        callback?.onLanguageChange(list[selectedLanguageIndex])
    }

    /**
     * Swaps the list reference without notifying RecyclerView or resetting the index, so the
     * caller has to trigger a redraw. An index left over from an earlier list may point past the
     * end of the new one.
     */
    fun setData(list: ArrayList<String>) {
        this.list = list
    }

    fun getSelectedLanguage(): String {
        return list[selectedLanguageIndex]
    }

    override fun getItemCount(): Int {
        return list.size
    }

    class ViewHolder(val binding: TrendingKeywordBinding) : RecyclerView.ViewHolder(binding.rootLayout)
}
