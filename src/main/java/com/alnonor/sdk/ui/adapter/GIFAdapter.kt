/*
 * Shows GIF thumbnails in a RecyclerView and reports a tapped item to the optional callback. Each
 * bind sizes the image view from the model's width and height, loads the URL into it and stores
 * the row position in the view's tag. A tap records that index, rebinds every row and then hands
 * the model to the callback. The owner fills listData directly and empties it with clearData.
 */
package com.alnonor.sdk.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import binding.GifItemBinding
import com.alnonor.sdk.data.models.GIFDetailModel
import image.loadRoundedImage
import utils.KBoardUtility

internal class GIFAdapter(
    val context: Context,
    private val callback: GIFAdapter.Callback?
) :
    RecyclerView.Adapter<GIFAdapter.ViewHolder>() {

    interface Callback {
        fun onGIFSelection(gifDetailModel: GIFDetailModel)
    }

    var kBoardUtility = KBoardUtility(context)
    var listData = ArrayList<GIFDetailModel>()
    /**
     * Starts at 0, so getSelectedGIFModel returns the first item until a tap. With an empty list
     * it throws, because ArrayList.get rejects index 0 on size 0.
     */
    private var selectedGIFIndex: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = GifItemBinding.inflate(
            LayoutInflater.from(parent.context), parent
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val detailModel = listData[position]
        kBoardUtility.applySize(holder.binding.ivGiphy, detailModel.width, detailModel.height)
        holder.binding.ivGiphy.loadRoundedImage(detailModel.image_url)

        // Recycled views are re-tagged on each bind, so the click handler reads the position last
        // bound to that view rather than a captured value.
        holder.binding.rootLayout.tag = position
        holder.binding.rootLayout.setOnClickListener { v ->
            changeGIFSelection(v.tag as Int)
        }
    }

    private fun changeGIFSelection(position: Int) {
        this.selectedGIFIndex = position
        // The index is stored before the callback runs. A callback that calls getSelectedGIFModel
        // therefore gets the tapped model.
        this.notifyDataSetChanged()
        callback?.onGIFSelection(listData[selectedGIFIndex])
    }

    override fun getItemCount(): Int {
        return listData.size
    }

    fun getSelectedGIFModel(): GIFDetailModel {
        return listData[selectedGIFIndex]
    }

    /**
     * Empties the list in place and redraws, so getItemCount drops to 0.
     */
    fun clearData() {
        listData.clear()
        this.notifyDataSetChanged()
    }

    class ViewHolder(val binding: GifItemBinding) : RecyclerView.ViewHolder(binding.rootLayout)
}
