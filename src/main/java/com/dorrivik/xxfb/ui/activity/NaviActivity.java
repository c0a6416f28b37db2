/*
 * Generic host activity that builds one screen from its intent. onCreate reads a fragment class
 * name and an argument bundle from the intent, then either creates that fragment in navi_content
 * or finds the one the fragment manager restored. For a TitleFragment it then fills the title bar:
 * the title, the back arrow and the optional right-hand text or image button all come from the
 * fragment's methods and from the interfaces it implements. Activity results are passed on to the
 * hosted fragment, and subclasses can change which fragment receives them by overriding
 * currentFragment.
 */
package com.dorrivik.xxfb.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivik.xxfb.GlobalBeans;
import com.dorrivik.xxfb.R;
import com.dorrivik.xxfb.actlink.NaviRightListener;
import com.dorrivik.xxfb.ui.fragment.TitleFragment;

/**
 * Hosts one screen (the fragment class named in the intent) under a title bar.
 */
public class NaviActivity extends AppCompatActivity {

    /**
     * Intent extra keys: FRAGMENT holds the fully qualified class name passed to
     * Fragment.instantiate, and BUNDLE holds that fragment's arguments.
     */
    public static final String FRAGMENT = "fragment";
    public static final String BUNDLE = "bundle";

    public TextView titleTv;
    private View naviBar;
    private Fragment fragment;

    /**
     * A screen that shows an image button at the right of the title bar.
     */
    public interface NaviRigthImageListener {
        int rightImg();

        void onRightClicked(View v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context is stored before the layout or the hosted fragment is created.
        GlobalBeans.getSelf().setContext(getApplicationContext());
        setContentView(R.layout.act_navi);
        naviBar = findViewById(R.id.navi_bar);
        titleTv = findViewById(R.id.tv_navi_title);
        String name = getIntent().getStringExtra(FRAGMENT);
        // Without a fragment name, the title bar keeps its layout defaults, no listeners are set
        // and fragment stays null.
        if (name == null) {
            return;
        }
        // After a recreation the fragment manager has already restored the old fragment into
        // navi_content. Instantiating again would replace it with a fresh instance and lose its
        // restored state.
        if (savedInstanceState != null) {
            fragment = getSupportFragmentManager().findFragmentById(R.id.navi_content);
        } else {
            // Fragment.instantiate loads the class by name through reflection and needs a public
            // no-argument constructor; the bundle, which may be null, becomes the fragment's
            // arguments.
            fragment = Fragment.instantiate(this, name, getIntent().getBundleExtra(BUNDLE));
            getSupportFragmentManager().beginTransaction().replace(R.id.navi_content, fragment).commit();
        }
        // A fragment that is not a TitleFragment gets no title, no back action and no right-hand
        // buttons.
        if (fragment instanceof TitleFragment) {
            decorate((TitleFragment) fragment);
        }
    }

    private void decorate(final TitleFragment frg) {
        frg.setActivity(this);
        titleTv.setText(frg.getTitleName());
        View back = findViewById(R.id.tv_navi_back);
        // The click listener is set even when the arrow is hidden; tapping it finishes this whole
        // activity rather than popping a back stack.
        back.setVisibility(frg.hideLeftArrow() ? View.GONE : View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishSelf();
            }
        });
        // A fragment that implements both NaviRightListener and NaviRigthImageListener shows both
        // right-hand controls; each is made visible only here.
        if (frg instanceof NaviRightListener) {
            final NaviRightListener listener = (NaviRightListener) frg;
            TextView right = findViewById(R.id.tv_navi_right);
            right.setText(listener.rightText());
            right.setVisibility(View.VISIBLE);
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRightClicked(v);
                }
            });
        }
        if (frg instanceof NaviRigthImageListener) {
            final NaviRigthImageListener listener = (NaviRigthImageListener) frg;
            ImageView right = findViewById(R.id.iv_navi_right);
            right.setImageResource(listener.rightImg());
            right.setVisibility(View.VISIBLE);
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRightClicked(v);
                }
            });
        }
    }

    /**
     * naviBar is looked up in onCreate, so this works only after onCreate has run.
     */
    public void hindNaviBar() {
        naviBar.setVisibility(View.GONE);
    }

    public void finishSelf() {
        finish();
    }

    /**
     * Pickers and screens started from this activity answer here: hand their result on to the
     * hosted fragment. Results of requests the fragment started itself reach it through super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment current = currentFragment();
        // Requests that fragments start carry a nonzero value in their upper 16 bits and reach the
        // fragment through super, so only codes below 65536 are forwarded here. For example, 2
        // shifts to 0 and is forwarded, while 0x20002 shifts to 2 and is skipped.
        if ((requestCode >> 16) == 0 && current != null) {
            current.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The base version returns the fragment that was created or restored in onCreate, or null when
     * the intent named none.
     */
    protected Fragment currentFragment() {
        return fragment;
    }
}
