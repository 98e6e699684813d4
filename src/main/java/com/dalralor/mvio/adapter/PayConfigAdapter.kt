/*
 * Shows the VIP plans as selectable items and remembers one selected position. setPayConfigData
 * replaces the plans and resets the choice to the first, getCurrentPayType reads the type of the
 * chosen plan, and a tap moves the choice and redraws every item so only one shows as selected.
 */
package com.dalralor.mvio.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalralor.mvio.R
import com.dalralor.mvio.common.pay.PayTypeConfig

/**
 * The VIP plans as a grid; one is selected (the first until another is tapped).
 */
class PayConfigAdapter : RecyclerView.Adapter<PayConfigAdapter.ViewHolder>() {
    private var plans: List<PayTypeConfig.Plan> = emptyList()
    private var selected = 0

    fun setPayConfigData(data: List<PayTypeConfig.Plan>) {
        plans = data
        selected = 0
        notifyDataSetChanged()
    }

    /** The type of the selected plan, or null before the plans came. */
    fun getCurrentPayType(): Int? = plans.getOrNull(selected)?.type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_pay_config_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val plan = plans[position]
        holder.itemView.findViewById<TextView>(R.id.tvPlanTitle).text = plan.title
        holder.itemView.findViewById<TextView>(R.id.tvPlanPrice).text = "¥" + plan.price
        holder.itemView.isSelected = position == selected
        holder.itemView.setOnClickListener {
            // adapterPosition is read at tap time because a recycled holder may have moved; with
            // no position it is -1, and getCurrentPayType then gives null.
            selected = holder.adapterPosition
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = plans.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
