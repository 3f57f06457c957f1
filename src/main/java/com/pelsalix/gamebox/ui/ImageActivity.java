/*
 * Builds a pager with one ImageView a page, each loaded by Glide with the default picture as
 * placeholder and error image, then opens the page at the start index.
 */
package com.pelsalix.gamebox.ui;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelsalix.gamebox.R;

/**
 * The pictures of extra "imgurl" (String[]), one a page, opened at extra "index".
 */
public class ImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        String[] extra = getIntent().getStringArrayExtra("imgurl");
        // A missing extra becomes an empty array, so getCount returns 0 and the pager is empty
        // instead of throwing.
        final String[] urls = extra == null ? new String[0] : extra;
        final RequestOptions options = new RequestOptions().placeholder(R.mipmap.wancms_default_pic)
                .error(R.mipmap.wancms_default_pic);
        ViewPager viewPager = findViewById(R.id.vp_image);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the ImageView that instantiateItem added, so an
                // identity check is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                // Bound to the activity, so Glide cancels the load when the activity is destroyed.
                Glide.with(ImageActivity.this).load(urls[position]).apply(options).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // E.g. index 1 with three URLs shows the second picture; the default 0 shows the first.
        viewPager.setCurrentItem(getIntent().getIntExtra("index", 0));
    }
}
