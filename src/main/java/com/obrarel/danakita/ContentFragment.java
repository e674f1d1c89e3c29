/*
 * Shows one of three page layouts chosen by the index argument; only the third page wires its next
 * button to a listener that receives this fragment.
 */
package com.obrarel.danakita;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import app.ui.listeners.ContentFragmentHomeClickListener;

import danakita.kk1009.com.R;

public final class ContentFragment extends Fragment {
   public Context mContext;
   public final int[] layoutIds;
   public int index;

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      this.mContext = context;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Bundle arguments = this.getArguments();
      if(arguments != null) {
         // Without arguments index stays 0 and the first layout is used; an index outside 0 to 2
         // throws ArrayIndexOutOfBoundsException on the array lookup.
         this.index = arguments.getInt("index");
         return inflater.inflate(this.layoutIds[this.index], container, false);
      } else {
         return inflater.inflate(this.layoutIds[this.index], container, false);
      }
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // Index 2 maps to end_fragment, the only layout whose next button is looked up here.
      if(this.index == 2) {
         ((Button)view.findViewById(R.id.next)).setOnClickListener(new ContentFragmentHomeClickListener(this));
      }

   }

   public ContentFragment() {
      // Array order fixes the index mapping: 0 start, 1 middle, 2 end.
      this.layoutIds = new int[]{R.layout.start_fragment, R.layout.middle_fragment, R.layout.end_fragment};
   }
}
