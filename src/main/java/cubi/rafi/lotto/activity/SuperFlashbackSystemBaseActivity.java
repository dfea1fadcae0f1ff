/*
 * Shows a super flashback system for the pick type passed in the intent. onCreate binds the views
 * and hands the draw extras to an ActionBarNavigationListener. When a draw is chosen,
 * afterItemSelected takes the first number and date from that listener as the reference draw,
 * generates the flashback numbers, lists them through a RowAdapter and fills the straight and red
 * stat views. Subclasses supply the heading and help text, and the copy items copy either the
 * generated list or the adapter's red numbers, one per line.
 */
package cubi.rafi.lotto.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.adapter.RowAdapter;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.generator.RedNumbers365Generator;
import cubi.rafi.lotto.utils.generator.SuperFlashbackSystemGenerator;
import cubi.rafi.lotto.view.ActionBarNavigationListener;
import cubi.rafi.lotto.view.HelpDialog;
import cubi.rafi.lotto.view.NonScrollableListView;
import cubi.rafi.lottolib.utils.CopyPasteUtil;
import cubi.rafi.lottolib.utils.NumberDateHolder;
import cubi.rafi.lottolib.utils.StringUtils;

import java.util.ArrayList;

/**
 * This class generates Super flashback system for a pick type.
 */
public abstract class SuperFlashbackSystemBaseActivity extends SherlockActivity implements ActionBarNavigationListener.NavigationListenerCallback {

	/**
	 * Replaced on each afterItemSelected call; the copy menu item reads whatever list was built
	 * last.
	 */
	private ArrayList<String> flashbackNumbers;//stores the super flashback numbers
	
	private ActionBarNavigationListener listener;
	private NonScrollableListView listView;
	private TextView headingView; 
	private TextView previousDrawNumber;
	private TextView previousDrawDate;
	
	//view containing straight stats
	private View straightStatView;
	
	//view containing box stats
	private View boxStatView;
	
	//redbox
	private View redStatView;

	private PickType pickType;
	
	/**
	 * Recreated with each new flashback list; the red copy item asks it for the red numbers.
	 */
	RowAdapter adapter=null;
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goldmine_system);
		straightStatView = findViewById(R.id.statStraight);
		boxStatView = findViewById(R.id.statBox);
		redStatView = findViewById(R.id.redBox);
		headingView = (TextView) findViewById(R.id.heading);
		listView=(NonScrollableListView) findViewById(android.R.id.list);
		// The heading comes from the subclass as soon as the layout is inflated.
		headingView.setText(getHeading());
		previousDrawNumber=(TextView) findViewById(R.id.previousDrawNumber);
		previousDrawDate=(TextView) findViewById(R.id.previousDrawDate);

		//get pick type
		pickType=(PickType) getIntent().getSerializableExtra("pickType");

		// The same holder built from the whole extras bundle is given both to the listener and to
		// setUpActionBar.
		NumberDateHolder holder=new NumberDateHolder(getIntent().getExtras());

		//this sets up action bar to navigate to different winning results by clicking on action view
		listener=new ActionBarNavigationListener(holder, this);
		listener.setUpActionBar(getSupportActionBar(), holder);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}
	
	protected abstract String getHeading();
	protected abstract String getHelpString();


	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		getSupportMenuInflater().inflate(R.menu.super_flashback_system, menu);
		// A subclass opts out of help by returning null, which hides the help item.
		if(getHelpString() == null) {
			menu.findItem(R.id.help).setVisible(false);
		}
		return true;
	}
	

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		} else if(item.getItemId() == R.id.help) {
			String helpStr = getHelpString();
			new HelpDialog(this, helpStr).show();
			return true;
		} else if(item.getItemId() == R.id.copy) {
			CopyPasteUtil.copy(this, StringUtils.getCollectionAsString(flashbackNumbers, "\n"));
			return true;
		} else if(item.getItemId() == R.id.red_copy) {
			CopyPasteUtil.copy(this, StringUtils.getCollectionAsString(adapter.getRedNumbers(), "\n"));
			return true;
		}  
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void afterItemSelected(final int position) {
		// The first entry of the listener's numbers and dates is taken as the reference draw; it
		// is shown at the top and fed to the generator and the adapter.
		String refNumber=listener.getNumbers().get(0);
		String previousDrawDateStr=listener.getDates().get(0);
		previousDrawNumber.setText(refNumber);
		previousDrawDate.setText(previousDrawDateStr);
		
		//generate super flashback numbers
		flashbackNumbers = SuperFlashbackSystemGenerator.generateSystemNumbers(refNumber, pickType);
		if(flashbackNumbers.size() == 0) {
			// The placeholder keeps the list from being empty, and it is also what the copy item
			// copies when no numbers were generated.
			flashbackNumbers.add("No draws.");
		}
		//setup super flashback numbers
		adapter = new RowAdapter(this, pickType, flashbackNumbers, refNumber);
		listView.setAdapter(adapter);
		
		(new SuperFlashbackSystemGenerator(this, "Straight", listener.getNumbers(), listener.getDates(), pickType, straightStatView, true)).setUpStraightStats();
		
		// The box stat view is hidden; the red box view is filled instead and titled "Box" after
		// SetUpRedbox runs.
		boxStatView.setVisibility(View.GONE);
		RedNumbers365Generator generator = new RedNumbers365Generator(this, listener.getNumbers(), listener.getDates(), pickType, redStatView);
		generator.SetUpRedbox();
		generator.setTitle("Box");
	}
}
