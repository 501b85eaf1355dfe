package com.ixvato.lenscard.Activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.a.a.e_2;
import com.ixvato.LensCard.R;

/**
 * Shows a card's two demo pictures, front above back, from the "pathDemoFront" and
 * "pathDemoBehind" extras (URLs or file paths).
 */
public class DemoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo);
        e_2.b(this).a(getIntent().getStringExtra("pathDemoFront")).a((ImageView) findViewById(R.id.demo_front));
        e_2.b(this).a(getIntent().getStringExtra("pathDemoBehind")).a((ImageView) findViewById(R.id.demo_behind));
    }
}
