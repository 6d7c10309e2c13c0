/*
 * Runs computeResult off the main thread and passes its Boolean to the listener in onPostExecute.
 * Subclasses supply the work by overriding computeResult, which yields false if they don't.
 */
package jp.co.valvilio.shibuya.customer.app.common.tools;

import android.content.Context;
import android.os.AsyncTask;

public class BaseAsyntask extends AsyncTask {

    private Context context;
    private AsyncListener listener;
    @Override
    protected void onPreExecute() {
        super.onPreExecute();


    }

    @Override
    protected void onPostExecute(Object result) {
        // The cast holds because doInBackground returns only what computeResult gives.
        Boolean  ret = (Boolean) result;
        super.onPostExecute(ret);
        listener.onResult(ret);
    }


    public BaseAsyntask(Context context, AsyncListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return computeResult();
    }
    // Background work; subclasses override this.
    protected  Boolean  computeResult(){
        return  false;

    }
}
