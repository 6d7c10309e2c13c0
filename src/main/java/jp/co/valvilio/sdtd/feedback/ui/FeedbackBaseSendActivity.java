/*
 * Shared send logic for the feedback forms and the preview screen. Subclasses supply the data
 * through getFeedbackParam and say through canSend whether it is complete, and the send icon is
 * enabled or dimmed from canSend each time the menu is prepared. Tapping send checks the network,
 * starts the request through FeedbackManager and shows a progress dialog. The Volley callbacks
 * hide the dialog, toast the outcome and, on success, finish with RESULT_OK. The preview is opened
 * with request code 2 and reports success back here, so the form closes too.
 */
package jp.co.valvilio.sdtd.feedback.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import jp.co.valvilio.sdtd.feedback.FeedbackConstants;
import jp.co.valvilio.sdtd.feedback.FeedbackManager;
import jp.co.valvilio.sdtd.feedback.R;
import jp.co.valvilio.sdtd.feedback.model.SendFeedbackParam;
import jp.co.valvilio.sdtd.feedback.model.SendFeedbackResult;

abstract class FeedbackBaseSendActivity
    extends FeedbackBaseActivity
    implements Response.ErrorListener, Response.Listener<SendFeedbackResult>
{
    /**
     * Created in onCreate and cleared in onDestroy; setProgressVisible relies on it being non-null
     * between the two.
     */
    private ProgressDialog progressDialog;
    /**
     * The send in flight, if any, kept so that a new send or onDestroy can cancel it.
     */
    private Request<?> request = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.feedback_wait));
    }
    
    @Override
    protected void onDestroy()
    {
        // A send goes on while the screen is stopped, so its answer still closes it; only a
        // screen that is destroyed cancels it, so Volley delivers nothing to it.
        if(request != null){
            request.cancel();
        }
        request = null;
        
        // A dialog still showing when its activity is destroyed leaks its window, so it is
        // dismissed here rather than only hidden.
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        progressDialog = null;
        
        super.onDestroy();
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Specify that user can send feedback on this page
        getMenuInflater().inflate(R.menu.feedback_preview, menu);
    
        // Set tint color of drawable
        Drawable d = DrawableCompat.wrap(ContextCompat.getDrawable(this, R.drawable.feedback_ic_send_black_36dp));
        TypedValue typedValue = new TypedValue();
        // Resolved from the action bar's themed context rather than the activity's, so the tint
        // follows the bar's foreground; the true argument follows references until the color sits
        // in data.
        getSupportActionBar().getThemedContext().getTheme().resolveAttribute(
            android.R.attr.colorForeground, typedValue, true);
        DrawableCompat.setTint(d, typedValue.data);
        menu.findItem(R.id.item_send).setIcon(d);
        
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // Subclasses call supportInvalidateOptionsMenu when their inputs change, which brings the
        // menu back here to re-check canSend; findItem returns null if the menu has no send item,
        // hence the guard.
        MenuItem item = menu.findItem(R.id.item_send);
        if(item != null){
            // Enable/disable based on whether fields are filled in
            if(canSend()){
                item.setEnabled(true);
                // mutate() gives this item's drawable its own state, so the alpha change is not
                // shared with other uses of the same drawable.
                item.getIcon().mutate().setAlpha(255);
            }
            else {
                item.setEnabled(false);
                // The theme's disabledAlpha (a fraction) scaled to the drawable's 0-255 range.
                TypedValue disabledAlpha = new TypedValue();
                getTheme().resolveAttribute(android.R.attr.disabledAlpha, disabledAlpha, true);
                // For example, a disabledAlpha of 0.5 gives 127.5, which the int cast truncates to
                // 127.
                item.getIcon().mutate().setAlpha((int)(disabledAlpha.getFloat() * 255));
            }
        }
    
        return super.onPrepareOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean handled = true;
        
        if(item.getItemId() == android.R.id.home){
            // Handle the Up button
            setResult(RESULT_CANCELED);
            finish();
        }
        else if(item.getItemId() == R.id.item_send){
            
            // The network check comes first and returns early, so no request starts offline even
            // when canSend is true.
            if(!UiUtils.isNetworkAvailable(this)){
                Toast.makeText(this, R.string.feedback_no_network, Toast.LENGTH_SHORT).show();
                return true;
            }
            
            if(canSend()){
                // Cancelling the earlier request leaves only the newest send to answer a repeated
                // tap.
                if(request != null){
                    request.cancel();
                }
                SendFeedbackParam feedbackParam = getFeedbackParam();
                // This activity is both the success and the error listener, and the returned
                // request is kept for cancelling.
                request = FeedbackManager.instance.sendFeedback(feedbackParam, this, this);
                setProgressVisible(true);
            }
            else {
                Toast.makeText(this, R.string.feedback_required_details, Toast.LENGTH_LONG).show();
            }
        }
        else {
            handled = super.onOptionsItemSelected(item);
        }
        
        return handled;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch(requestCode){
            case 2:
                // Request code 2 is the preview started by openPreview. A successful send there
                // returns RESULT_OK, which this screen passes on before closing, so its caller
                // sees success too; any other result leaves the form open for editing.
                if(resultCode == RESULT_OK){
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
    
    protected final void openPreview()
    {
        // canSend is checked again here because the preview is opened from a layout click, which
        // works even while the send item is disabled.
        if(canSend()){
            SendFeedbackParam feedbackParam = getFeedbackParam();
            // The preview receives the values taken at this moment as an Intent extra, not the
            // live fields.
            Intent previewIntent = PreviewActivity.createIntent(this, feedbackParam);
            startActivityForResult(previewIntent, 2);
        }
        else {
            Toast.makeText(this, R.string.feedback_required_details, Toast.LENGTH_LONG).show();
        }
    }
    
    // Callback for successful Feedback send
    @Override
    public void onResponse(SendFeedbackResult response)
    {
        setProgressVisible(false);
        
        Toast.makeText(this, R.string.feedback_submitted, Toast.LENGTH_SHORT).show();
        
        if(FeedbackConstants.debug){
            new StringBuilder()
                .append("Feedback Id: ")
                .append(response.getFeedbackId());
        }
        
        // RESULT_OK lets the starting screen close as well; see onActivityResult here and in the
        // top screen.
        setResult(RESULT_OK);
        finish();
    }
    
    // Callback for failed Feedback send
    @Override
    public void onErrorResponse(VolleyError error)
    {
        setProgressVisible(false);
    
        Toast.makeText(this, R.string.feedback_error_sending, Toast.LENGTH_SHORT).show();
        
        new StringBuilder()
            .append("Error submitting feedback: ")
            .append(error.toString());
        try {
            new String(error.networkResponse.data, "UTF-8");
        }
        catch(Exception ignored){
        }
    }
    
    protected boolean canSend()
    {
        // Defaults to true, so a subclass that does not override it, such as the preview, always
        // has send enabled.
        return true;
    }
    
    /**
     * Called only after canSend has returned true.
     */
    protected abstract SendFeedbackParam getFeedbackParam();
    
    private void setProgressVisible(final boolean isBusy)
    {
        if(isBusy){
            progressDialog.show();
        }
        else {
            // hide() keeps the dialog so it can be shown again on the next send; onDestroy
            // dismisses it for good.
            progressDialog.hide();
        }
    }
}
