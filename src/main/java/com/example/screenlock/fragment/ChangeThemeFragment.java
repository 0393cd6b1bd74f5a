/*
 * Shows the theme grid and saves a theme only after the user confirms it. Each tap opens a Yes/No
 * dialog; Yes stores the tapped position under valid_teme and param_valid_doneimagetheme, maps it
 * to one of six background drawables under valid_background, stores it again under
 * param_valid_doneimage, and re-attaches the same ThemeListAdapter so its mark follows the new
 * value.
 */
package com.example.screenlock.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.example.screenlock.adapter.ThemeListAdapter;
import com.example.screenlock.utils.Utils;
import com.ralnoren.myphone.screen.lock.pstr.R;

public class ChangeThemeFragment extends Fragment {
	GridView backgrid;
ThemeListAdapter themeListAdapter;
int Imageid[]={R.drawable.theme_bg_1,R.drawable.theme_bg_2,R.drawable.theme_bg_3,R.drawable.theme_bg_4,R.drawable.theme_bg_5,R.drawable.theme_bg_6};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View view;
		view = inflater.inflate(R.layout.fragment_changetheme, container, false);
		init(view);
		return view;
	}

	public void init(View view) {
		themeListAdapter = new ThemeListAdapter(getActivity(), Imageid);
		backgrid = (GridView) view.findViewById(R.id.themegrid);
		backgrid.setAdapter(themeListAdapter);

		// The grid has six tiles, so taps give positions 0 to 5, one for each branch in the Yes
		// handler.
		backgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					final int position, long arg3) {
				
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				// With setCancelable(false), back or an outside tap cannot dismiss the dialog, so
				// the user must pick Yes or No.
				builder.setMessage("Are you sure!! Do you want to change theme??")
				       .setCancelable(false)
				       .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int id) {
				       		// position is final so this callback, which runs after the tap handler
				       		// returns, still sees the tapped tile.
				       		Utils.saveToUserDefaults1(getActivity(), "valid_teme", position);
							// ThemeListAdapter compares each tile's position with this key to
							// place its mark.
							Utils.saveToUserDefaults1(getActivity(), "param_valid_doneimagetheme", position);
							
								// Each branch pairs a tile with its full background: tapping the
								// third tile gives position 2, which saves R.drawable.bg3 under
								// valid_background and 2 under param_valid_doneimage; any other
								// position would save only the two keys above.
								if(position==0){
									Utils.saveToUserDefaults1(getActivity(), "valid_background", R.drawable.bg1);	
									Utils.saveToUserDefaults1(getActivity(), "param_valid_doneimage", position);
								}else if(position==1){
									Utils.saveToUserDefaults1(getActivity(), "valid_background", R.drawable.bg2);
									Utils.saveToUserDefaults1(getActivity(), "param_valid_doneimage", position);
								}else if(position==2){
									Utils.saveToUserDefaults1(getActivity(), "valid_background", R.drawable.bg3);
									Utils.saveToUserDefaults1(getActivity(), "param_valid_doneimage", position);
								}else if(position==3){
									Utils.saveToUserDefaults1(getActivity(), "valid_background", R.drawable.bg4);
									Utils.saveToUserDefaults1(getActivity(), "param_valid_doneimage", position);
								}else if(position==4){
									Utils.saveToUserDefaults1(getActivity(), "valid_background", R.drawable.bg5);
									Utils.saveToUserDefaults1(getActivity(), "param_valid_doneimage", position);
								}else if(position==5){
									Utils.saveToUserDefaults1(getActivity(), "valid_background", R.drawable.bg6);
									Utils.saveToUserDefaults1(getActivity(), "param_valid_doneimage", position);
								}
							    // Re-attach the adapter so the selection mark is redrawn
							    backgrid.setAdapter(themeListAdapter);
				           }
				       })
				       .setNegativeButton("No", new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int which) {
				               // Nothing is written here, so the previous theme and its mark stay.
				               dialog.cancel();
				        }			       });
				AlertDialog alert = builder.create();
				alert.show();	
				
			
			}
			
		});

	}

}
