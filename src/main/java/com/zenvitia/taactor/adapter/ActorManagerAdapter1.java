/*
 * Binds a list of ActorManagerVo records to actor_manager_item rows and reuses inflated rows
 * through a ViewHolder kept in each row's tag. Each row shows up to three user_type names, a sex
 * icon, a thumbnail loaded through the Universal Image Loader singleton, a ta badge and several
 * text values. Selection is a list of row positions: toggleSelected flips one entry and calls
 * notifyDataSetChanged, and getView then redraws each check icon from that list. The type field
 * decides whether the select button is shown, and getView reads it, so rows already drawn keep
 * their old visibility until the list redraws them.
 */
package com.zenvitia.taactor.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvitia.taactor.R;
import com.zenvitia.taactor.model.Mes_info;
import com.zenvitia.taactor.model.agent.ActorManagerVo;
import com.zenvitia.taactor.util.ImageLoaderUtil;
import com.zenvitia.taactor.util.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ActorManagerAdapter1 extends BaseAdapter {
    private Context context;
    List<ActorManagerVo> listvo;

	/**
	 * Static, so every instance of this adapter shares one list, which getselect returns.
	 */
	private static ArrayList<Integer> selectids = new ArrayList<Integer>();
	/**
	 * Holds row positions, not ids, so a mark stays with its position if listvo is reordered.
	 */
	private List<Integer> selectedPosition = new ArrayList<Integer>(); 
	int type = 1; // 0 shows the select buttons, 1 hides them
    public ActorManagerAdapter1(Context context, List<ActorManagerVo> listvo) {
        this.context = context;
        this.listvo = listvo;
        // listvo must be non-null here because size() is called on it.
        Log.e("listvo","listvo"+listvo.size());
    }
    public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	
	/**
	 * pos is an Integer, so remove(Object) removes by value and not by index. For example,
	 * toggling 2 twice adds and then removes the value 2, whatever its index in the list.
	 */
	public void  toggleSelected(Integer pos){  
		if(selectedPosition.contains(pos)){
			selectedPosition.remove(pos); 
		}else{
			selectedPosition.add(pos); 
		}
        notifyDataSetChanged(); 
    } 
	
	
	/**
	 * Keeps the given list itself, so later toggles change the caller's list too; it does not
	 * redraw, so notifyDataSetChanged is needed to show the new marks.
	 */
	public  void setSelectedPosition(List<Integer> selectedPosition) {
		this.selectedPosition = selectedPosition;
	}
	
	/**
	 * Returns the live list, so changes the caller makes show up on the next redraw.
	 */
	public  List<Integer> getSelect(){
		return selectedPosition;
	}

    @Override
    public int getCount() {
    	int i = listvo.size();
    	
        return i;
    }

    @Override
    public Object getItem(int position) {
        return listvo.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, matching the position-based selection list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        
        if (convertView == null) {
            // Passing parent with false applies its layout params without attaching the row, which
            // the ListView does itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.actor_manager_item, parent,false);
            holder = new ViewHolder();
            convertView.setTag(holder);
            
            holder.tv_agent_manager_yaoqing= (TextView) convertView.findViewById(R.id.tv_agent_manager_yaoqing);
            holder.tv_agent_manager_actorjob1 = (TextView) convertView.findViewById(R.id.tv_agent_manager_actorjob1);
            holder.tv_agent_manager_actorjob2 = (TextView) convertView.findViewById(R.id.tv_agent_manager_actorjob2);
            holder.tv_agent_manager_actorjob3 = (TextView) convertView.findViewById(R.id.tv_agent_manager_actorjob3);
            holder.tv_agent_manager_shijing = (TextView) convertView.findViewById(R.id.tv_agent_manager_shijing);
            holder.tv_agent_manager_toudi = (TextView) convertView.findViewById(R.id.tv_agent_manager_toudi);
            holder.tv_agent_manager_height = (TextView) convertView.findViewById(R.id.tv_agent_manager_height);
            holder.tv_agent_manager_figure = (TextView) convertView.findViewById(R.id.tv_agent_manager_figure);
            holder.tv_agent_manager_actorname = (TextView) convertView.findViewById(R.id.tv_agent_manager_actorname);
            
            holder.img_agent_manager_ta = (ImageView) convertView.findViewById(R.id.img_agent_manager_ta);
            holder.img_agent_manager_actor= (ImageView) convertView.findViewById(R.id.img_agent_manager_actor);
            holder.img_agent_manager_sex = (ImageView) convertView.findViewById(R.id.img_agent_manager_sex);
            holder.img_manager_select = (ImageButton) convertView.findViewById(R.id.img_manager_select);

            
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
     
        holder.flag = position;  
        
        ActorManagerVo vo = listvo.get(position);
        
        List<Mes_info> list = vo.getUser_type();
        // The three tag slots are indexed together with the user_type list.
        TextView[] points = { holder.tv_agent_manager_actorjob1, holder.tv_agent_manager_actorjob2, holder.tv_agent_manager_actorjob3 };
		if (list != null) {
			int count = 0;
			// At most three names are shown: a list of 5 fills all slots, a list of 2 fills slots
			// 0 and 1 and hides slot 2.
			if (list.size() > 3) {
				count = 3;
			} else {
				count = list.size();
			}
			
			
			for (int i = 0; i < count; i++) {
				Mes_info jsonobj = list.get(i);
				
				points[i].setText(jsonobj.getName());
				points[i].setVisibility(View.VISIBLE);
			}
			// Hides unused slots so a recycled row does not keep names from a previous item.
			for (int i = count; i < points.length; i++) {
				points[i].setVisibility(View.GONE);
			}

		} else {
			for (int i = 0; i < points.length; i++) {
				points[i].setVisibility(View.GONE);
			}
		}
        
		
		
		// Any type other than 0 or 1 leaves the button as the recycled row had it.
		if(type==0){
			holder.img_manager_select.setVisibility(View.VISIBLE);
		}
		if(type==1){
			holder.img_manager_select.setVisibility(View.GONE);
		}
		

		
        int sex = vo.getSex();
        
        // Sex 0 picks nanxingtubiao; every other value picks nvxingtubiao.
        if(sex==0){
			holder.img_agent_manager_sex.setBackgroundResource(R.drawable.nanxingtubiao);
		}else {
			holder.img_agent_manager_sex.setBackgroundResource(R.drawable.nvxingtubiao);
		}
        
        
        String url = StringUtil.getimgageurl(vo.getThumb_img());

        // displayImage loads asynchronously into the row's ImageView, with the display options
        // from ImageLoaderUtil.
        ImageLoader loader = ImageLoader.getInstance();
	        
        loader.displayImage(url, holder.img_agent_manager_actor, ImageLoaderUtil.getListViewImageOption());
        
        
      // Resource 0 clears the badge, which a recycled row may still carry from an earlier item.
      if(vo.getTa_flag()==1){
    	  
			holder.img_agent_manager_ta.setBackgroundResource(R.drawable.ta);
		} else {
			holder.img_agent_manager_ta.setBackgroundResource(0);
		}
    
		holder.tv_agent_manager_actorname.setText(vo.getNickname());
		
		
		// Only the first figure entry is shown. A null or empty list clears the text.
		if(vo.getFigure()!=null && !vo.getFigure().isEmpty()){
		    
			holder.tv_agent_manager_figure.setText(vo.getFigure().get(0).getName());
		} else {
			holder.tv_agent_manager_figure.setText("");
		}
	
		holder.tv_agent_manager_height.setText(vo.getHeight());
		holder.tv_agent_manager_toudi.setText(vo.getSend_resume());
		holder.tv_agent_manager_shijing.setText(vo.getAudition_num());
		holder.tv_agent_manager_yaoqing.setText(vo.getInvite_num());
		
		// The int is boxed, so contains compares by value with the stored positions.
		if(selectedPosition.contains(position)){  
		    holder.img_manager_select.setBackgroundResource(R.drawable.duihao);
	   }else{
		   holder.img_manager_select.setBackgroundResource(R.drawable.huisemiaobiaoyuan);
	    }
		
        return convertView;
    }

	public ArrayList<Integer> getselect() {
		return selectids;
	}

	/**
	 * Walks list by index and removes an entry when its unboxed value equals value.
	 */
	public void remove(List<Integer> list, int value) {
		for (int i = 0; i < list.size(); i++) {
			if (value == list.get(i)) {
				list.remove(i);
			}
		}
	}
    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated; flag is
     * set to the row's position on each bind.
     */
    class ViewHolder {
        ImageView img_agent_manager_ta;
        TextView tv_agent_manager_actorjob1;
        TextView tv_agent_manager_figure;
        TextView tv_agent_manager_actorname;
        TextView tv_agent_manager_yaoqing;
        
        TextView tv_agent_manager_actorjob2;
        TextView tv_agent_manager_actorjob3;
        TextView tv_agent_manager_shijing;
        TextView tv_agent_manager_height;
        
        TextView tv_agent_manager_toudi;
        
        ImageView img_agent_manager_actor;
        ImageView img_agent_manager_sex;
        ImageButton img_manager_select;
        int flag;
    }
    

}
