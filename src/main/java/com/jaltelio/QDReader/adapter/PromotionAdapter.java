/*
 * Renders a list of ChargeItem entries as rows of the amount_item layout, and picks each row's
 * text with two switches. displayMode picks which item field is shown and how it is scaled. The
 * promotionType and isShow pair, loaded from a JSON object, picks whether a discounted amount, a
 * struck-through original or a promotion message is shown. Callers build the adapter, may call
 * loadPromotion to fill the promotion rules, and call updateItems or setSelectedPosition to change
 * data or the highlight; each of these calls notifyDataSetChanged so getView binds the rows again.
 * A promotion rule applies to a row when its condition equals the row's shown amount, and the
 * highlighted row index sits in a static field that every instance shares.
 */
package com.jaltelio.QDReader.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.entity.entity.ChargeItem;
import com.jaltelio.QDReader.components.entity.entity.PromotionConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PromotionAdapter extends BaseAdapter
{
	private Context context;
	private LayoutInflater inflater;
	private int normalColor;
	private int selectedColor;
	private List<ChargeItem> items;
	/**
	 * Static, so it is shared by every PromotionAdapter instance: the last write from any instance
	 * decides which row each of them highlights. getView compares it with the row position, and -1
	 * means no row is highlighted.
	 */
	private static int selectedPosition = 0;
	/**
	 * Picks which ChargeItem field getView shows and how it is scaled; the handled values are -1,
	 * 0, 1, 2, 8 and 9, and -1 also makes getCount add one trailing headline row.
	 */
	private int displayMode = 0;	
	private long startDate;
	private long endDate;
	/**
	 * getView handles 1 to 5 here, and 0 means plain rendering; the type only takes effect when
	 * isShow is 1.
	 */
	private int promotionType = 0;
	/**
	 * 0, which is also what optInt returns when the key is missing, forces plain rendering
	 * whatever promotionType holds.
	 */
	private int isShow = 0;
	/**
	 * Filled by loadPromotion; getView scans every rule for each row, and because the loops never
	 * break, the last rule whose condition equals the row's amount wins.
	 */
	private ArrayList<PromotionConfig> promotionRules = new ArrayList<PromotionConfig>();

	/**
	 * Starts with an empty item list, so getCount is 0 until updateItems supplies data, or 1 when
	 * displayType is -1 because of the trailing row. The static selection keeps whatever an
	 * earlier instance or call set.
	 */
	public PromotionAdapter(Context context, int displayType)
	{
		// When the flag is set this only prints the AntiLazyLoad class object; it sets no state of
		// this adapter.
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
		setItems(null);
		setupContext(context, displayType);
	}

	/**
	 * Also writes selectedAmount into the shared static selection, which getView treats as a row
	 * index; a null list becomes an empty one.
	 */
	public PromotionAdapter(Context context, List<ChargeItem> items,int displayType, int selectedAmount)
	{
		setItems(items);
		setupContext(context, displayType);
		storeSelectedPosition(selectedAmount);
	}
	
	/**
	 * Must run before any getView call: it stores the context used to inflate rows and read
	 * strings, and caches the two text colors.
	 */
	private void setupContext(Context context,int displayType){ 
		this.displayMode = displayType;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		normalColor = context.getResources().getColor(R.color.text_golden);
		selectedColor = context.getResources().getColor(R.color.theme_blue_normal);
	}
	private void storeSelectedPosition(int selectedAmount){
		selectedPosition = selectedAmount;
	}
	/**
	 * The refresh makes the list bind its rows again, so the old row loses the selected look and
	 * the new one gains it. Pass -1 to highlight nothing.
	 */
	public void setSelectedPosition(int position)
	{
		selectedPosition = position;
		notifyDataSetChanged();
	}
	/**
	 * Keeps the caller's list by reference, so later changes to that list show at the next
	 * refresh; null becomes an empty list so the size() calls in getCount and getView always have
	 * a list.
	 */
	private void setItems(List<ChargeItem> items)
	{
		if (items != null)
			this.items = items;

		else
		{
			this.items = new ArrayList<ChargeItem>();
		}
	}
	/**
	 * A null object does nothing at all, not even the selection change; otherwise the header
	 * fields and rules are replaced, then the selection is set and the list refreshed.
	 */
	public void loadPromotion(JSONObject promotionJsonObject,int amount)
	{
		if (promotionJsonObject != null)
		{
			try 
			{
				// Clearing first keeps rules from an earlier call from mixing with the new ones.
				promotionRules.clear();
				// opt getters return defaults for missing keys: 0 for IsShow and PromotionType,
				// which leads getView to plain rendering.
				isShow = promotionJsonObject.optInt("IsShow");
				promotionType =  promotionJsonObject.optInt("PromotionType");
				startDate =  promotionJsonObject.optLong("StartDate");
				endDate =  promotionJsonObject.optLong("EndDate");

				JSONArray promotionConfig = promotionJsonObject.optJSONArray("PromotionConfig");
				if (promotionConfig != null && promotionConfig.length() > 0)
				{
					for (int i = 0; i < promotionConfig.length(); i++) 
					{
						PromotionConfig promotion =new PromotionConfig();
						// A missing Condition becomes NaN, which never equals any amount, so that
						// rule never matches; a missing Result or UserTypeName becomes an empty
						// string.
						promotion.condition =  promotionConfig.getJSONObject(i).optDouble("Condition");
						promotion.result =  promotionConfig.getJSONObject(i).optString("Result");
						promotion.userTypeName =  promotionConfig.getJSONObject(i).optString("UserTypeName");
						promotionRules.add(promotion);
					}
				}
			}
			catch (Exception e) 
			{
				// An entry that is not an object makes getJSONObject throw; the loop stops there,
				// rules already added stay, and the header fields read before it keep their new
				// values.
				QDLog.exception(e);
			}
			// Outside the try, so the selection and refresh happen even when parsing failed part
			// way.
			selectedPosition = amount;
			notifyDataSetChanged();
		}
		
	}

	@Override
	public int getCount()
	{
		// Mode -1 adds a trailing row at index items.size() that getView fills with the headline
		// text instead of an item; for example 4 items give 5 rows.
		return this.displayMode == -1 ? this.items.size() + 1 : this.items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}
	/**
	 * Swaps the list and the mode together, so the row count and the field choice change in one
	 * refresh; chargeAMount is stored as the highlighted row index.
	 */
	public void updateItems(List<ChargeItem> items,int mode,int chargeAMount)
	{
		setItems(items);
		displayMode = mode;
		selectedPosition = chargeAMount;		
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = null;
		// The colors are read again on every bind, overwriting the values setupContext cached.
		normalColor = context.getResources().getColor(R.color.text_golden);
		selectedColor = context.getResources().getColor(R.color.theme_blue_normal);
		// New rows tag themselves with their own view, so for a recycled row getTag returns the
		// same object as convertView.
		if (convertView == null)
		{
			view = inflater.inflate(R.layout.amount_item, parent, false);
			view.setTag(view);
		}
		else
			view = (View) convertView.getTag();

		// All six child views are looked up on every bind; each id must exist in the layout or the
		// later calls on the missing view throw a NullPointerException.
		TextView valueTextView = (TextView) view.findViewById(R.id.value);
		TextView descriptionTextView = (TextView) view.findViewById(R.id.description);
		TextView promotionMessageTextView = (TextView) view.findViewById(R.id.promotion_message);
		TextView headLine = (TextView) view.findViewById(R.id.headline); 
		LinearLayout valueContainer = (LinearLayout) view.findViewById(R.id.main_container);
		ImageView iconFlag = (ImageView) view.findViewById(R.id.icon_flag);
		// Item rows only; the trailing headline row skips all of this. The headline is cleared and
		// both text views are made visible because a recycled view may have been the trailing row,
		// with them hidden.
		if (position < this.items.size())
		{

			headLine.setText("");
			valueTextView.setVisibility(View.VISIBLE);
			descriptionTextView.setVisibility(View.VISIBLE);
			// Plain rendering, used when the promotion is switched off or its type is 0, with the
			// message view hidden.
			if (promotionType == 0 ||isShow == 0){
				promotionMessageTextView.setVisibility(View.GONE);
				if (this.displayMode == -1)
				{					
					// Mode -1 shows value rounded to a whole number, for example 49.6 becomes 50;
					// Math.round returns a long and rounds halves up.
					String amountStr = String.valueOf(Math.round(this.items.get(position).value));
					valueTextView.setText(String.format(context.getString(R.string.recharge_format_reward), amountStr));
					descriptionTextView.setText(String.format(context.getString(R.string.recharge_rmb), this.items.get(position).price));
				}
				else if (this.displayMode == 1)
				{
					// Modes 0 and 1 divide amount by 100 before rounding, for example 5000 shows
					// as 50 and 150 as 2 because 1.5 rounds up.
					String amountStr = String.valueOf(Math.round(this.items.get(position).amount / 100d));
					valueTextView.setText(String.format(context.getString(R.string.recharge_format_reward), amountStr));
					descriptionTextView.setText(String.format(context.getString(R.string.recharge_rmb), this.items.get(position).price));
				}
				else if (this.displayMode == 0)
				{
					String amountStr = String.valueOf(Math.round(this.items.get(position).amount / 100d));
					valueTextView.setText(String.format(context.getString(R.string.recharge_format_reward), amountStr));
					descriptionTextView.setText(String.format(context.getString(R.string.recharge_rmb), this.items.get(position).price));
				}
				else if (this.displayMode == 2)
				{
					// Mode 2 scales value by 100 instead, and puts the rounded amount in the price
					// slot in place of price.
					String amountStr = String.valueOf(Math.round(this.items.get(position).value / 100d));
					valueTextView.setText(String.format(context.getString(R.string.recharge_format_reward), amountStr));
					descriptionTextView.setText(String.format(context.getString(R.string.recharge_rmb), Math.round(this.items.get(position).amount)));
				}
				else if (this.displayMode == 9)
				{
					// Mode 9 keeps up to two decimals through formatNumber and uses the reward2
					// format string, for example 12.5 shows as 12.5 and 3.0 as 3.
					String amountStr = formatNumber(this.items.get(position).exactAmount);
					valueTextView.setText(String.format(context.getString(R.string.recharge_format_reward2), amountStr));
					descriptionTextView.setText(String.format(context.getString(R.string.recharge_rmb), this.items.get(position).price));
				}
				else if (this.displayMode == 8)
				{ 
					// Mode 8 rounds amount without any scaling.
					String amountStr = String.valueOf(Math.round(this.items.get(position).amount));
					valueTextView.setText(String.format(context.getString(R.string.recharge_format_reward), amountStr));
					descriptionTextView.setText(String.format(context.getString(R.string.recharge_rmb), this.items.get(position).price));
				}
			}else if (promotionType == 1 &&isShow == 1){
				// percentage discount: the original amount is shown struck through


				promotionMessageTextView.setVisibility(View.VISIBLE);

				// Only modes -1 and 9 apply the percentage; the other modes show the plain amounts
				// while the message view is visible but its text is not set in them.
				if (this.displayMode == -1){

					double currentSelectedAmount =this.items.get(position).value;
					String amountStr = String.valueOf(Math.round(currentSelectedAmount));
					double discount = 0;
					for(int i=0;i< promotionRules.size();i++){
						// The long from Math.round is widened to double for the comparison, so a
						// condition of 50.0 matches a value of 49.6.
						if (Math.round(currentSelectedAmount) == promotionRules.get(i).condition ){
							// Result is a percentage of the amount: value 50 with Result "80"
							// gives 50*80/100 = 40.0. A Result that is not a number makes
							// parseDouble throw a NumberFormatException here, outside any try, and
							// with no matching rule the amount stays 0.
							discount  = currentSelectedAmount*Double.parseDouble(promotionRules.get(i).result)/100;
						}
					}	
					// String concatenation prints the double with its fraction, for example 40.0,
					// unlike the whole numbers of the plain branch.
					valueTextView.setText(String.format(context.getString(R.string.recharge_format_reward), discount+""));
					// This gray is replaced at the end of getView by the normal or selected color,
					// which every row receives.
					descriptionTextView.setTextColor(context.getResources().getColor(R.color.text_gray_light));

					// setFlags replaces the whole flag set of the paint with only strike-through,
					// and the paint keeps that flag when this row view is recycled.
					descriptionTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					descriptionTextView.setText(String.format(context.getString(R.string.recharge_format_reward), amountStr));

					promotionMessageTextView.setVisibility(View.VISIBLE);
					// The price moves to the message view because the description now holds the
					// original amount.
					promotionMessageTextView.setText(String.format(context.getString(R.string.recharge_rmb), this.items.get(position).price));	
				}
				else if (this.displayMode == 1){

					String amountStr = String.valueOf(Math.round(this.items.get(position).amount/100d));
					valueTextView.setText(String.format(context.getString(R.string.recharge_format_reward), amountStr));

					descriptionTextView.setText(String.format(context.getString(R.string.recharge_rmb), this.items.get(position).price));
				}else if (this.displayMode == 0){   

					String amountStr = String.valueOf(Math.round(this.items.get(position).amount/100d));
					valueTextView.setText(String.format(context.getString(R.string.recharge_format_reward), amountStr));

					descriptionTextView.setText(String.format(context.getString(R.string.recharge_rmb), this.items.get(position).price));
				}else if (this.displayMode == 2){

					String amountStr = String.valueOf(Math.round(this.items.get(position).value/100d));
					valueTextView.setText(String.format(context.getString(R.string.recharge_format_reward), amountStr));

					descriptionTextView.setText(String.format(context.getString(R.string.recharge_rmb), this.items.get(position).amount));
				}else if (this.displayMode == 9){

					// Mode 9 compares exactAmount with the condition by exact double equality,
					// without rounding, so 9.99 only matches a condition of 9.99.
					double currentSelectedAmount =this.items.get(position).exactAmount;
					double discount = 0;
					for(int i=0;i< promotionRules.size();i++){
						if (currentSelectedAmount == promotionRules.get(i).condition ){
							discount  = currentSelectedAmount*Double.parseDouble(promotionRules.get(i).result)/100;
						}
					}	
					// For example, exactAmount 30 with Result "90" gives 27.0, which formatNumber
					// shows as 27.
					String amountStr = formatNumber(discount);
					valueTextView.setText(String.format(context.getString(R.string.recharge_format_reward2), amountStr));
					descriptionTextView.setTextColor(context.getResources().getColor(R.color.text_gray_light));

					descriptionTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					// The original amount is passed to the reward2 format as a raw double.
					descriptionTextView.setText(String.format(context.getString(R.string.recharge_format_reward2), currentSelectedAmount));

					promotionMessageTextView.setVisibility(View.VISIBLE);
					promotionMessageTextView.setText(String.format(context.getString(R.string.recharge_rmb), this.items.get(position).price));	
				}else if (this.displayMode == 8){

					String amountStr = String.valueOf(Math.round(this.items.get(position).amount));
					valueTextView.setText(String.format(context.getString(R.string.recharge_format_reward), amountStr));

					descriptionTextView.setText(String.format(context.getString(R.string.recharge_rmb), this.items.get(position).price));
				}
			}else if (promotionType == 2 &&isShow == 1){
				// fixed reduction: the original amount is shown struck through


				promotionMessageTextView.setVisibility(View.VISIBLE);

				if (this.displayMode == -1){

					double currentSelectedAmount =this.items.get(position).value;
					String amountStr = String.valueOf(Math.round(currentSelectedAmount));
					double discount = 0;
					for(int i=0;i< promotionRules.size();i++){
						if (Math.round(currentSelectedAmount) == promotionRules.get(i).condition ){
							// A fixed reduction subtracts Result from the amount: value 50 with
							// Result "5" gives 45.0; with no match the shown amount is 0.
							discount  = currentSelectedAmount-Double.parseDouble(promotionRules.get(i).result);
						}
					}	
					descriptionTextView.setTextColor(context.getResources().getColor(R.color.text_gray_light));
					valueTextView.setText(String.format(context.getString(R.string.recharge_format_reward), discount));
					descriptionTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					descriptionTextView.setText(String.format(context.getString(R.string.recharge_format_reward), amountStr));

					promotionMessageTextView.setVisibility(View.VISIBLE);
					promotionMessageTextView.setText(String.format(context.getString(R.string.recharge_rmb), this.items.get(position).price));	
				}
				else if (this.displayMode == 1){

					String amountStr = String.valueOf(Math.round(this.items.get(position).amount/100d));
					valueTextView.setText(String.format(context.getString(R.string.recharge_format_reward), amountStr));

					descriptionTextView.setText(String.format(context.getString(R.string.recharge_rmb), this.items.get(position).price));
				}else if (this.displayMode == 0){   

					String amountStr = String.valueOf(Math.round(this.items.get(position).amount/100d));
					valueTextView.setText(String.format(context.getString(R.string.recharge_format_reward), amountStr));

					descriptionTextView.setText(String.format(context.getString(R.string.recharge_rmb), this.items.get(position).price));
				}else if (this.displayMode == 2){

					String amountStr = String.valueOf(Math.round(this.items.get(position).value/100d));
					valueTextView.setText(String.format(context.getString(R.string.recharge_format_reward), amountStr));

					descriptionTextView.setText(String.format(context.getString(R.string.recharge_rmb), this.items.get(position).amount));
				}else if (this.displayMode == 9){

					double currentSelectedAmount =this.items.get(position).exactAmount;
					double discount = 0;
					for(int i=0;i< promotionRules.size();i++){
						if (currentSelectedAmount == promotionRules.get(i).condition ){
							// Same exact-equality match as in the percentage branch, but Result is
							// subtracted instead of applied as a percentage.
							discount  = currentSelectedAmount-Double.parseDouble(promotionRules.get(i).result);
						}
					}	
					String amountStr = formatNumber(discount);
					descriptionTextView.setTextColor(context.getResources().getColor(R.color.text_gray_light));
					// The value text set here is overwritten a few steps below by the formatNumber
					// string in the reward2 format.
					valueTextView.setText(String.format(context.getString(R.string.recharge_format_reward), discount));
					descriptionTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

					promotionMessageTextView.setVisibility(View.VISIBLE);

					valueTextView.setText(String.format(context.getString(R.string.recharge_format_reward2), amountStr));
					descriptionTextView.setText(String.format(context.getString(R.string.recharge_format_reward2), currentSelectedAmount));
					promotionMessageTextView.setText(String.format(context.getString(R.string.recharge_rmb), this.items.get(position).price));	
				}else if (this.displayMode == 8){

					String amountStr = String.valueOf(Math.round(this.items.get(position).amount));
					valueTextView.setText(String.format(context.getString(R.string.recharge_format_reward), amountStr));

					descriptionTextView.setText(String.format(context.getString(R.string.recharge_rmb), this.items.get(position).price));
				}
			}else if (promotionType == 3 &&isShow == 1){

				// Type 3 keeps the plain amount and price and adds a message from the matching
				// rule's Result; modes -1 and 9 use the rmb message format, the others the ybi
				// one, and with no match the message is empty.
				promotionMessageTextView.setVisibility(View.VISIBLE);

				if (this.displayMode == -1){

					double currentSelectedAmount =this.items.get(position).value;
					String amountStr = String.valueOf(Math.round(currentSelectedAmount));
					String messageStr = "";

					valueTextView.setText(String.format(context.getString(R.string.recharge_format_reward), amountStr));

					descriptionTextView.setText(String.format(context.getString(R.string.recharge_rmb), this.items.get(position).price));

					for(int i=0;i< promotionRules.size();i++){
						if (Math.round(currentSelectedAmount) == promotionRules.get(i).condition ){
							// For example, value 100 and a rule with Condition 100 fill the
							// message format with that rule's Result string.
							messageStr = String.format(context.getString(R.string.recharge_all_promotion_rmb),promotionRules.get(i).result);
						}
					}	
					promotionMessageTextView.setText(messageStr);

				}else if (this.displayMode == 1){

					// Rules are matched against the scaled amount, so an amount of 10000 matches a
					// Condition of 100.
					double currentSelectedAmount =this.items.get(position).amount/100d;
					String amountStr = String.valueOf(Math.round(currentSelectedAmount));
					String messageStr = "";

					valueTextView.setText(String.format(context.getString(R.string.recharge_format_reward), amountStr));

					descriptionTextView.setText(String.format(context.getString(R.string.recharge_rmb), this.items.get(position).price));

					for(int i=0;i< promotionRules.size();i++){
						if (Math.round(currentSelectedAmount) == promotionRules.get(i).condition ){
							messageStr = String.format(context.getString(R.string.recharge_all_promotion_ybi),promotionRules.get(i).result);
						}
					}	
					promotionMessageTextView.setText(messageStr);

				}else if (this.displayMode == 0){

					double currentSelectedAmount =this.items.get(position).amount/100d;
					String amountStr = String.valueOf(Math.round(currentSelectedAmount));
					String messageStr = "";

					valueTextView.setText(String.format(context.getString(R.string.recharge_format_reward), amountStr));

					descriptionTextView.setText(String.format(context.getString(R.string.recharge_rmb), this.items.get(position).price));

					for(int i=0;i< promotionRules.size();i++){
						if (Math.round(currentSelectedAmount) == promotionRules.get(i).condition ){
							messageStr = String.format(context.getString(R.string.recharge_all_promotion_ybi),promotionRules.get(i).result);
						}
					}	
					promotionMessageTextView.setText(messageStr);

				}else if (this.displayMode == 2){

					// Mode 2 matches on value divided by 100 and shows the unscaled amount in the
					// price slot.
					double currentSelectedAmount =this.items.get(position).value/100d;
					String amountStr = String.valueOf(Math.round(currentSelectedAmount));

					valueTextView.setText(String.format(context.getString(R.string.recharge_format_reward), amountStr));

					descriptionTextView.setText(String.format(context.getString(R.string.recharge_rmb), this.items.get(position).amount));
					String messageStr = "";

					for(int i=0;i< promotionRules.size();i++){
						if (Math.round(currentSelectedAmount) == promotionRules.get(i).condition ){
							messageStr = String.format(context.getString(R.string.recharge_all_promotion_ybi),promotionRules.get(i).result);
						}
					}	
					promotionMessageTextView.setText(messageStr);

				}else if (this.displayMode == 9){
					double currentSelectedAmount =this.items.get(position).exactAmount;
					String amountStr = formatNumber(currentSelectedAmount);
					String messageStr = "";

					valueTextView.setText(String.format(context.getString(R.string.recharge_format_reward2), amountStr));
					descriptionTextView.setText(String.format(context.getString(R.string.recharge_rmb), this.items.get(position).price));
					for(int i=0;i< promotionRules.size();i++){
						// Exact double equality again, as mode 9 never rounds its amount.
						if (currentSelectedAmount == promotionRules.get(i).condition ){
							messageStr = String.format(context.getString(R.string.recharge_all_promotion_rmb),promotionRules.get(i).result);
						}
					}	
					promotionMessageTextView.setText(messageStr);

				}else if (this.displayMode == 8){

					double currentSelectedAmount =this.items.get(position).amount;
					String amountStr = String.valueOf(Math.round(currentSelectedAmount));
					String messageStr = "";

					valueTextView.setText(String.format(context.getString(R.string.recharge_format_reward), amountStr));

					descriptionTextView.setText(String.format(context.getString(R.string.recharge_rmb), this.items.get(position).price));

					for(int i=0;i< promotionRules.size();i++){
						if (Math.round(currentSelectedAmount) == promotionRules.get(i).condition ){
							messageStr = String.format(context.getString(R.string.recharge_all_promotion_ybi),promotionRules.get(i).result);
						}
					}	
					promotionMessageTextView.setText(messageStr);

				}
			}else if (promotionType == 4 && isShow == 1){


				// Type 4 only builds a message in mode -1, from the matching rule's UserTypeName
				// rather than its Result; the other modes show plain amounts while the message
				// text is not set.
				promotionMessageTextView.setVisibility(View.VISIBLE);

				if (this.displayMode == -1){

					double currentSelectedAmount =this.items.get(position).value;
					String amountStr = String.valueOf(Math.round(currentSelectedAmount));
					String messageStr = "";

					valueTextView.setText(String.format(context.getString(R.string.recharge_format_reward), amountStr));

					descriptionTextView.setText(String.format(context.getString(R.string.recharge_rmb), this.items.get(position).price));

					for(int i=0;i< promotionRules.size();i++){
						if (Math.round(currentSelectedAmount) == promotionRules.get(i).condition ){
							messageStr = String.format(context.getString(R.string.recharge_all_promotion_ybi),promotionRules.get(i).userTypeName);
						}
					}	
					promotionMessageTextView.setText(messageStr);

				}else if (this.displayMode == 1){

					String amountStr = String.valueOf(Math.round(this.items.get(position).amount/100d));
		
					valueTextView.setText(String.format(context.getString(R.string.recharge_format_reward), amountStr));
					descriptionTextView.setText(String.format(context.getString(R.string.recharge_rmb), this.items.get(position).price));
			
				}else if (this.displayMode == 0){   

					String amountStr = String.valueOf(Math.round(this.items.get(position).amount/100d));
				
					valueTextView.setText(String.format(context.getString(R.string.recharge_format_reward), amountStr));
					descriptionTextView.setText(String.format(context.getString(R.string.recharge_rmb), this.items.get(position).price));
				}else if (this.displayMode == 2){

					String amountStr = String.valueOf(Math.round(this.items.get(position).value/100d));
				
					valueTextView.setText(String.format(context.getString(R.string.recharge_format_reward), amountStr));
				
					descriptionTextView.setText(String.format(context.getString(R.string.recharge_rmb), this.items.get(position).amount));
				}else if (this.displayMode == 9){

					String amountStr = formatNumber(this.items.get(position).exactAmount);
					valueTextView.setText(String.format(context.getString(R.string.recharge_format_reward2), amountStr));
					descriptionTextView.setText(String.format(context.getString(R.string.recharge_rmb), this.items.get(position).price));

				}else if (this.displayMode == 8){

					String amountStr = String.valueOf(Math.round(this.items.get(position).amount));
					valueTextView.setText(String.format(context.getString(R.string.recharge_format_reward), amountStr));
					descriptionTextView.setText(String.format(context.getString(R.string.recharge_rmb), this.items.get(position).price));
				}
			}else if (promotionType == 5 &&isShow == 1){

				// Type 5 matches like type 3, except that in mode -1 a match also shows iconFlag,
				// and mode 9 sets no message.
				promotionMessageTextView.setVisibility(View.VISIBLE);

				if (this.displayMode == -1){

					double currentSelectedAmount =this.items.get(position).value;
					String amountStr = String.valueOf(Math.round(currentSelectedAmount));
					String messageStr = "";
					valueTextView.setText(String.format(context.getString(R.string.recharge_format_reward), amountStr));
					descriptionTextView.setText(String.format(context.getString(R.string.recharge_rmb), this.items.get(position).price));

					for(int i=0;i< promotionRules.size();i++){
						if (Math.round(currentSelectedAmount) == promotionRules.get(i).condition ){
							messageStr = String.format(context.getString(R.string.recharge_all_promotion_rmb),promotionRules.get(i).result);
							// This is the only place in this class that changes the visibility of
							// iconFlag.
							iconFlag.setVisibility(View.VISIBLE);
						}
					}	
					promotionMessageTextView.setText(messageStr);

				}else if (this.displayMode == 1){

					double currentSelectedAmount =this.items.get(position).amount/100d;
					String amountStr = String.valueOf(Math.round(currentSelectedAmount));
					String messageStr = "";

					valueTextView.setText(String.format(context.getString(R.string.recharge_format_reward), amountStr));

					descriptionTextView.setText(String.format(context.getString(R.string.recharge_rmb), this.items.get(position).price));

					for(int i=0;i< promotionRules.size();i++){
						if (Math.round(currentSelectedAmount) == promotionRules.get(i).condition ){
							messageStr = String.format(context.getString(R.string.recharge_all_promotion_ybi),promotionRules.get(i).result);
						}
					}	
					promotionMessageTextView.setText(messageStr);

				}else if (this.displayMode == 0){

					double currentSelectedAmount =this.items.get(position).amount/100d;
					String amountStr = String.valueOf(Math.round(currentSelectedAmount));
					String messageStr = "";
	
					valueTextView.setText(String.format(context.getString(R.string.recharge_format_reward), amountStr));

					descriptionTextView.setText(String.format(context.getString(R.string.recharge_rmb), this.items.get(position).price));

					for(int i=0;i< promotionRules.size();i++){
						if (Math.round(currentSelectedAmount) == promotionRules.get(i).condition ){
							messageStr = String.format(context.getString(R.string.recharge_all_promotion_ybi),promotionRules.get(i).result);
						}
					}	
					promotionMessageTextView.setText(messageStr);

				}else if (this.displayMode == 2){

					double currentSelectedAmount =this.items.get(position).value/100d;
					String amountStr = String.valueOf(Math.round(currentSelectedAmount));

					valueTextView.setText(String.format(context.getString(R.string.recharge_format_reward), amountStr));

					descriptionTextView.setText(String.format(context.getString(R.string.recharge_rmb), this.items.get(position).amount));
					String messageStr = "";

					for(int i=0;i< promotionRules.size();i++){
						if (Math.round(currentSelectedAmount) == promotionRules.get(i).condition ){
							messageStr = String.format(context.getString(R.string.recharge_all_promotion_ybi),promotionRules.get(i).result);
						}
					}	
					promotionMessageTextView.setText(messageStr);

				}else if (this.displayMode == 9){

					String amountStr = formatNumber(this.items.get(position).exactAmount);
					valueTextView.setText(String.format(context.getString(R.string.recharge_format_reward2), amountStr));
					descriptionTextView.setText(String.format(context.getString(R.string.recharge_rmb), this.items.get(position).price));

				}else if (this.displayMode == 8){

					double currentSelectedAmount =this.items.get(position).amount;
					String amountStr = String.valueOf(Math.round(currentSelectedAmount));
					String messageStr = "";

					valueTextView.setText(String.format(context.getString(R.string.recharge_format_reward), amountStr));

					descriptionTextView.setText(String.format(context.getString(R.string.recharge_rmb), this.items.get(position).price));

					for(int i=0;i< promotionRules.size();i++){
						if (Math.round(currentSelectedAmount) == promotionRules.get(i).condition ){
							messageStr = String.format(context.getString(R.string.recharge_all_promotion_ybi),promotionRules.get(i).result);
						}
					}	
					promotionMessageTextView.setText(messageStr);

				}
			}
			// Every item row gets its message in the selected color, whether or not it is the
			// highlighted row.
			promotionMessageTextView.setTextColor(selectedColor);
		}
		// extra trailing row shown in mode -1
		if (position == this.items.size())
		{
			// Reached only in mode -1, where getCount counts one row past the items; the two text
			// views are hidden so only the headline shows.
			headLine.setText(context.getString(R.string.recharge_flow_to_user));
			descriptionTextView.setVisibility(View.INVISIBLE);
			valueTextView.setVisibility(View.INVISIBLE);
		}
		// The -1 check lets callers store -1 for no highlight. The highlighted row's view is
		// disabled and both text views take the selected color, which replaces any gray set above.
		if (position == selectedPosition &&  selectedPosition != -1)
		{
			valueContainer.setSelected(true);
			view.setEnabled(false);
			valueTextView.setTextColor(selectedColor);
			descriptionTextView.setTextColor(selectedColor);
		}
		else
		{
			// Every other row is enabled and given the normal color, which removes the look a
			// recycled view may keep from having been the highlighted row.
			valueContainer.setSelected(false);
			view.setEnabled(true);
			valueTextView.setTextColor(normalColor);
			descriptionTextView.setTextColor(normalColor);
		}
		return view;
	}
	/**
	 * Uses the number format of the default locale, so grouping and decimal marks follow the
	 * device: in an English locale 1234.567 becomes 1,234.57 and 5.0 becomes 5. Rounding to two
	 * places uses the NumberFormat default, half-even.
	 */
	public String formatNumber(double source)
	{
		NumberFormat nf = NumberFormat.getNumberInstance();
		nf.setMaximumFractionDigits(2);
		nf.setMinimumFractionDigits(0);
		return nf.format(source);
	}
}
