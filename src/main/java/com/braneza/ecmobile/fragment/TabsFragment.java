/*
 * Bottom toolbar with five tabs, each swapping a content fragment into R.id.fragment_container and
 * marking itself with an active icon, red label and visible background while the others get
 * default icons, white labels and hidden backgrounds. init wires the clicks and shows the home
 * tab; a broadcast with action tab_one and results for request codes 1 and 2 also switch tabs. The
 * receiver is registered in onCreateView and unregistered in onDestroyView. A static cart badge is
 * refreshed from ShoppingCartModel on each resume.
 */
package com.braneza.ecmobile.fragment;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braneza.ecmobile.model.ShoppingCartModel;
import com.myfsix.ecmobile.R;

public class TabsFragment extends Fragment {

	/**
	 * Static so setShoppingcartNum can reach them without an instance; each init overwrites them
	 * with the newest view's widgets, and calling setShoppingcartNum before any init throws
	 * NullPointerException.
	 */
	private static TextView shopping_cart_num;
	private static LinearLayout shopping_cart_num_bg;
	/**
	 * Icons, indicator backgrounds and labels for each tab; no widgets exist for tab two.
	 */
	ImageView tab_one, tab_three, tab_four, tab_five, tab_six;
	ImageView tab_onebg, tab_threebg, tab_fourbg, tab_fivebg, tab_sixbg;
	TextView  t1, t3, t4, t5, t6;
	/**
	 * Only homeFragment survives across selections of its own tab; OnTabSelected builds a new
	 * fragment for every other tab each time, while onActivityResult reuses profileFragment and
	 * shoppingCartFragment when they are set.
	 */
	HomeFragment homeFragment;
	SearchFragment searchFragment;
	ShoppingCartFragment shoppingCartFragment;
	ProfileFragment profileFragment;
	TempPhoneFragment tphoneFragment;
	TempDPhoneFragment tdphoneFragment;

	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View mainView = inflater.inflate(R.layout.toolbar, container, false);

		init(mainView);

		shared = this.getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = shared.edit();

		// Any broadcast with action tab_one sent to the activity brings the home tab back.
		IntentFilter intentFilter = new IntentFilter("tab_one");
		// Each onCreateView registers once and the matching onDestroyView unregisters, so the two
		// must stay paired.
		this.getActivity().registerReceiver(tabChanged, intentFilter);

		return mainView;
	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Keeps this instance, and fields such as homeFragment, across configuration changes;
		// onCreateView still runs again, re-binding views and re-registering the receiver.
		setRetainInstance(true);
	}

	/**
	 * Tabs five and six find their icons under tv_telephone and tv_contract_machine, not toolbar
	 * ids.
	 */
	void init(View mainView) {

		shopping_cart_num = (TextView) mainView.findViewById(R.id.shopping_cart_num);
		shopping_cart_num_bg = (LinearLayout) mainView.findViewById(R.id.shopping_cart_num_bg);

		tab_one = (ImageView) mainView.findViewById(R.id.toolbar_tabone);
		tab_onebg =  (ImageView) mainView.findViewById(R.id.toolbar_tabonebg);
		t1 =  (TextView) mainView.findViewById(R.id.toolbar_t1);
		tab_one.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				OnTabSelected("tab_one");
			}
		});

		tab_three = (ImageView) mainView.findViewById(R.id.toolbar_tabthree);
		tab_threebg =  (ImageView) mainView.findViewById(R.id.toolbar_tabthreebg);
		t3 =  (TextView) mainView.findViewById(R.id.toolbar_t3);
		tab_three.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				OnTabSelected("tab_three");
			}
		});

		tab_four = (ImageView) mainView.findViewById(R.id.toolbar_tabfour);
		tab_fourbg =  (ImageView) mainView.findViewById(R.id.toolbar_tabfourbg);
		t4 =  (TextView) mainView.findViewById(R.id.toolbar_t4);
		tab_four.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				OnTabSelected("tab_four");
			}
		});
		
		tab_five = (ImageView) mainView.findViewById(R.id.tv_telephone);
		tab_fivebg =  (ImageView) mainView.findViewById(R.id.toolbar_tabfivebg);
		t5 = (TextView) mainView.findViewById(R.id.toolbar_t5);
		tab_five.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OnTabSelected("tab_five");
			}
		});
		
		tab_six = (ImageView) mainView.findViewById(R.id.tv_contract_machine);
		tab_sixbg =  (ImageView) mainView.findViewById(R.id.toolbar_tabsixbg);
		t6 = (TextView) mainView.findViewById(R.id.toolbar_t6);
		tab_six.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OnTabSelected("tab_six");
			}
		});

		// Every newly created view therefore starts on the home tab, even when the retained
		// instance had another tab selected.
		OnTabSelected("tab_one");
	}

	/**
	 * Matches with ==, which compares string identity; it works because every caller passes a
	 * literal, and Java interns equal literals into one object. A tab name built at runtime, such
	 * as from concatenation, would match no branch and nothing would change.
	 */
	void OnTabSelected(String tabName) {

		if (tabName == "tab_one" ) {// 首页
			
			// The home fragment is created once and reused for each later home selection.
			if (homeFragment == null) {
				homeFragment = new HomeFragment();
			}
			FragmentTransaction localFragmentTransaction = getFragmentManager().beginTransaction();
			localFragmentTransaction.replace(R.id.fragment_container, homeFragment, "tab_one");
			// It runs later on the main thread. The tab_one broadcast can come after the activity
			// saved its state, so the commit allows that state to be lost.
			localFragmentTransaction.commitAllowingStateLoss();
			
			tab_one.setImageResource(R.drawable.footer_home_active_icon);
			tab_three.setImageResource(R.drawable.footer_shopping_cart_icon);
			tab_four.setImageResource(R.drawable.footer_user_icon);
			tab_five.setImageResource(R.drawable.tele_two);
			tab_six.setImageResource(R.drawable.teled_two);
			t1.setTextColor(Color.RED);
			t3.setTextColor(Color.WHITE);
			t4.setTextColor(Color.WHITE);
			t5.setTextColor(Color.WHITE);
			t6.setTextColor(Color.WHITE);
			tab_onebg.setVisibility(View.VISIBLE);
			tab_threebg.setVisibility(View.INVISIBLE);
			tab_fourbg.setVisibility(View.INVISIBLE);
			tab_fivebg.setVisibility(View.INVISIBLE);
			tab_sixbg.setVisibility(View.INVISIBLE);
		} else if (tabName == "tab_two") {
			searchFragment = new SearchFragment();

			FragmentTransaction localFragmentTransaction = getFragmentManager().beginTransaction();
			localFragmentTransaction.replace(R.id.fragment_container, searchFragment, "tab_two");
			localFragmentTransaction.commit();
			tab_one.setImageResource(R.drawable.footer_home_icon);
			tab_three.setImageResource(R.drawable.footer_shopping_cart_icon);
			tab_four.setImageResource(R.drawable.footer_user_icon);
			tab_five.setImageResource(R.drawable.tele_two);
			tab_six.setImageResource(R.drawable.teled_two);
			tab_onebg.setVisibility(View.INVISIBLE);
			tab_threebg.setVisibility(View.INVISIBLE);
			tab_fourbg.setVisibility(View.INVISIBLE);
			tab_fivebg.setVisibility(View.INVISIBLE);
			tab_sixbg.setVisibility(View.INVISIBLE);
		} else if (tabName == "tab_three") {// 购物车
			// A new cart fragment on every selection, so its state is rebuilt each time.
			shoppingCartFragment = new ShoppingCartFragment();

			FragmentTransaction localFragmentTransaction = getFragmentManager().beginTransaction();
			localFragmentTransaction.replace(R.id.fragment_container, shoppingCartFragment, "tab_three");
			// A plain commit throws IllegalStateException if the activity has already saved its
			// state.
			localFragmentTransaction.commit();

			tab_one.setImageResource(R.drawable.footer_home_icon);
			tab_three.setImageResource(R.drawable.footer_shoppingcart_active_icon);
			tab_four.setImageResource(R.drawable.footer_user_icon);
			tab_five.setImageResource(R.drawable.tele_two);
			tab_six.setImageResource(R.drawable.teled_two);
			tab_onebg.setVisibility(View.INVISIBLE);
			tab_threebg.setVisibility(View.VISIBLE);
			tab_fourbg.setVisibility(View.INVISIBLE);
			tab_fivebg.setVisibility(View.INVISIBLE);
			tab_sixbg.setVisibility(View.INVISIBLE);
			
			t1.setTextColor(Color.WHITE);
			t3.setTextColor(Color.RED);
			t4.setTextColor(Color.WHITE);
			t5.setTextColor(Color.WHITE);
			t6.setTextColor(Color.WHITE);
		} else if (tabName == "tab_four") {// 我的
			profileFragment = new ProfileFragment();

			FragmentTransaction localFragmentTransaction = getFragmentManager().beginTransaction();
			localFragmentTransaction.replace(R.id.fragment_container, profileFragment, "tab_four");
			localFragmentTransaction.commit();

			tab_one.setImageResource(R.drawable.footer_home_icon);
			tab_three.setImageResource(R.drawable.footer_shopping_cart_icon);
			tab_four.setImageResource(R.drawable.footer_user_active_icon);
			tab_five.setImageResource(R.drawable.tele_two);
			tab_six.setImageResource(R.drawable.teled_two);
			tab_onebg.setVisibility(View.INVISIBLE);
			tab_threebg.setVisibility(View.INVISIBLE);
			tab_fourbg.setVisibility(View.VISIBLE);
			tab_fivebg.setVisibility(View.INVISIBLE);
			tab_sixbg.setVisibility(View.INVISIBLE);
			
			t1.setTextColor(Color.WHITE);
			t3.setTextColor(Color.WHITE);
			t4.setTextColor(Color.RED);
			t5.setTextColor(Color.WHITE);
			t6.setTextColor(Color.WHITE);
		} else if (tabName == "tab_five") {
			// Tabs five and six use tele_one and teled_one as active icons and tele_two and
			// teled_two as inactive ones.
			tphoneFragment = new TempPhoneFragment();
			FragmentTransaction localFragmentTransaction = getFragmentManager().beginTransaction();
			localFragmentTransaction.replace(R.id.fragment_container, tphoneFragment, "tab_five");
			localFragmentTransaction.commit();
			
			tab_one.setImageResource(R.drawable.footer_home_icon);
			tab_three.setImageResource(R.drawable.footer_shopping_cart_icon);
			tab_four.setImageResource(R.drawable.footer_user_icon);
			tab_five.setImageResource(R.drawable.tele_one);
			tab_six.setImageResource(R.drawable.teled_two);
			tab_onebg.setVisibility(View.INVISIBLE);
			tab_threebg.setVisibility(View.INVISIBLE);
			tab_fourbg.setVisibility(View.INVISIBLE);
			tab_fivebg.setVisibility(View.VISIBLE);
			tab_sixbg.setVisibility(View.INVISIBLE);
			
			t1.setTextColor(Color.WHITE);
			t3.setTextColor(Color.WHITE);
			t4.setTextColor(Color.WHITE);
			t5.setTextColor(Color.RED);
			t6.setTextColor(Color.WHITE);
		} else if (tabName == "tab_six") {
			tdphoneFragment = new TempDPhoneFragment();
			FragmentTransaction localFragmentTransaction = getFragmentManager().beginTransaction();
			localFragmentTransaction.replace(R.id.fragment_container, tdphoneFragment, "tab_six");
			localFragmentTransaction.commit();
			
			tab_one.setImageResource(R.drawable.footer_home_icon);
			tab_three.setImageResource(R.drawable.footer_shopping_cart_icon);
			tab_four.setImageResource(R.drawable.footer_user_icon);
			tab_five.setImageResource(R.drawable.tele_two);
			tab_six.setImageResource(R.drawable.teled_one);
			tab_onebg.setVisibility(View.INVISIBLE);
			tab_threebg.setVisibility(View.INVISIBLE);
			tab_fourbg.setVisibility(View.INVISIBLE);
			tab_fivebg.setVisibility(View.INVISIBLE);
			tab_sixbg.setVisibility(View.VISIBLE);
			
			t1.setTextColor(Color.WHITE);
			t3.setTextColor(Color.WHITE);
			t4.setTextColor(Color.WHITE);
			t5.setTextColor(Color.WHITE);
			t6.setTextColor(Color.RED);
		}
	}

	/**
	 * Request code 1 opens the profile tab and 2 the cart tab, each only when data is not null; a
	 * null result, such as from a cancelled activity, or any other code leaves the current tab
	 * unchanged.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 1) {
			if (data != null) {
				// Unlike OnTabSelected, this reuses an existing profile fragment when one is set.
				if (profileFragment == null) {
					profileFragment = new ProfileFragment();
				}
				FragmentTransaction localFragmentTransaction = getFragmentManager().beginTransaction();
				localFragmentTransaction.replace(R.id.fragment_container, profileFragment, "tab_four");
				localFragmentTransaction.commit();

				tab_one.setImageResource(R.drawable.footer_home_icon);
				tab_three.setImageResource(R.drawable.footer_shopping_cart_icon);
				tab_four.setImageResource(R.drawable.footer_user_active_icon);
				tab_five.setImageResource(R.drawable.tele_two);
				tab_six.setImageResource(R.drawable.teled_two);
				tab_onebg.setVisibility(View.INVISIBLE);
				tab_threebg.setVisibility(View.INVISIBLE);
				tab_fourbg.setVisibility(View.VISIBLE);
				tab_fivebg.setVisibility(View.INVISIBLE);
				tab_sixbg.setVisibility(View.INVISIBLE);
				t1.setTextColor(Color.WHITE);
				t3.setTextColor(Color.WHITE);
				t4.setTextColor(Color.RED);
				t5.setTextColor(Color.WHITE);
				t6.setTextColor(Color.WHITE);
			}
		} else if (requestCode == 2) {// 购物车
			if (data != null) {
				// Reuses an existing cart fragment when one is set, otherwise makes one.
				if (shoppingCartFragment == null) {
					shoppingCartFragment = new ShoppingCartFragment();
				}

				FragmentTransaction localFragmentTransaction = getFragmentManager().beginTransaction();
				localFragmentTransaction.replace(R.id.fragment_container, shoppingCartFragment, "tab_three");
				localFragmentTransaction.commit();

				tab_one.setImageResource(R.drawable.footer_home_icon);
				tab_three.setImageResource(R.drawable.footer_shoppingcart_active_icon);
				tab_four.setImageResource(R.drawable.footer_user_icon);
				tab_five.setImageResource(R.drawable.tele_two);
				tab_six.setImageResource(R.drawable.teled_two);
				tab_onebg.setVisibility(View.INVISIBLE);
				tab_threebg.setVisibility(View.VISIBLE);
				tab_fourbg.setVisibility(View.INVISIBLE);
				tab_fivebg.setVisibility(View.INVISIBLE);
				tab_sixbg.setVisibility(View.INVISIBLE);
				t1.setTextColor(Color.WHITE);
				t3.setTextColor(Color.RED);
				t4.setTextColor(Color.WHITE);
				t5.setTextColor(Color.WHITE);
				t6.setTextColor(Color.WHITE);
			}
		}
	}
	
	/**
	 * A receiver registered at runtime gets onReceive on the main thread, so it can touch views
	 * and commit transactions directly.
	 */
	BroadcastReceiver tabChanged = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			OnTabSelected("tab_one");
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unregisters the receiver registered in onCreateView, and must do so before the view is
		// recreated, since that registers it again.
		this.getActivity().unregisterReceiver(tabChanged);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reads the current cart count each time the fragment resumes.
		setShoppingcartNum();
	}
	
	/**
	 * Hides the badge for a count of 0 and otherwise shows the count as text, e.g. goods_num 3
	 * gives "3"; a negative count would also be shown as is.
	 */
	public static void setShoppingcartNum() {
		if (ShoppingCartModel.getInstance().goods_num == 0) {
			shopping_cart_num_bg.setVisibility(View.GONE);
		} else {
			shopping_cart_num_bg.setVisibility(View.VISIBLE);
			shopping_cart_num.setText(ShoppingCartModel.getInstance().goods_num + "");
		}
	}
}
