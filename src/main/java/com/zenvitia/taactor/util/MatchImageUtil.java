/*
 * Maps a match rate string to one of ten match drawables.
 */
package com.zenvitia.taactor.util;

import com.zenvitia.taactor.R;

public class MatchImageUtil {

	 private static int ids[]={R.drawable.match1,R.drawable.match2,R.drawable.match3,
			    R.drawable.match4,R.drawable.match5,R.drawable.match6,R.drawable.match7,
			    R.drawable.match8,R.drawable.match9,R.drawable.match10};
	
	 public static int getdrawable(String rate){
		 int j=0;
		 switch(rate){
		 case "0.1":j=1;
		 break;
		 case "0.2":j=2;
		 break;
		 case "0.3":j=3;
		 break;
		 case "0.4":j=4;
		 break;
		 case "0.5":j=5;
		 break;
		 case "0.6":j=6;
		 break;
		 case "0.7":j=7;
		 break;
		 case "0.8":j=8;
		 break;
		 case "0.9":j=9;
		 break;
		 case "1.0":j=10;
		 break;
		 default:
		 break;
		 }	 
		 // Only "0.1" to "1.0" in tenths match: "0.3" sets j to 3 and returns ids[2], match3; any
		 // other string, such as "1" or "0.35", leaves j at 0 and ids[-1] throws
		 // ArrayIndexOutOfBoundsException.
		 return ids[j-1];
	 }
	  
}
