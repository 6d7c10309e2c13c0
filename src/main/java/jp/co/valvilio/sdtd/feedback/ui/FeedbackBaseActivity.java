/*
 * Base for the feedback screens: shows the action bar's Up arrow and closes the screen when it is
 * tapped, passing any other menu item to the superclass.
 */
package jp.co.valvilio.sdtd.feedback.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

abstract class FeedbackBaseActivity
    extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // getSupportActionBar() is null under a theme without an action bar, so every screen here
        // needs one.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean handled;
        
        if(item.getItemId() == android.R.id.home){
            finish();
            handled = true;
        }
        else {
            handled = super.onOptionsItemSelected(item);
        }
        
        return handled;
    }
}
