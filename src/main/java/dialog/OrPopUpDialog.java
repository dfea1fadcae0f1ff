/*
 * Shows an untitled dialog offering two image buttons, each with its own caption, built from the
 * resources and strings passed in. The constructor inflates the layout and binds the views;
 * callers then attach one click listener per button. Nothing here dismisses the dialog on a click.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import cubi.rafi.customui.R;

public class OrPopUpDialog extends Dialog {

	private ImageButton option1Button;
	private ImageButton option2Button;
	
	public OrPopUpDialog(Context context, int firstImageRes, int secondImageRes, String firstText, String secondText) {
		super(context);
		// Must run before setContentView, because Android rejects window feature requests once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pop_up_or);
		option1Button = (ImageButton) findViewById(R.id.option1);
		option2Button = (ImageButton) findViewById(R.id.option2);
		TextView optionText1View = (TextView) findViewById(R.id.optionText1);
		TextView optionText2View = (TextView) findViewById(R.id.optionText2);
		option1Button.setImageResource(firstImageRes);
		option2Button.setImageResource(secondImageRes);
		optionText1View.setText(firstText);
		optionText2View.setText(secondText);
	}
	
	/**
	 * Replaces any earlier listener on the first button; closing the dialog is left to the
	 * listener.
	 */
	public void setFirstOptionClickListener(View.OnClickListener listener){
		option1Button.setOnClickListener(listener);
	}
	
	public void setSecondOptionClickListener(View.OnClickListener listener){
		option2Button.setOnClickListener(listener);
	}

}
