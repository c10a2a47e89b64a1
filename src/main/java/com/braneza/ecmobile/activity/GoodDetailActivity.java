package com.braneza.ecmobile.activity;

import com.braneza.BeeFramework.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The goods detail screen, opened with the "good_id" extra.
 */
public class GoodDetailActivity extends BaseActivity {

	/**
	 * The provinces that NetAreaChooseActivity offers, in the order of their ids, 2 to 32.
	 */
	public static ArrayList<String> defaultAddress = new ArrayList<String>(Arrays.asList("北京", "安徽", "福建", "甘肃",
			"广东", "广西", "贵州", "海南", "河北", "河南", "黑龙江", "湖北", "湖南", "吉林", "江苏", "江西", "辽宁", "内蒙古", "宁夏",
			"青海", "山东", "山西", "陕西", "上海", "四川", "天津", "西藏", "新疆", "云南", "浙江", "重庆"));
}
