/*
 * Main screen. On creation it binds each layout button to an intent that opens a tool screen;
 * tracker buttons all open one tracker screen and pass the tracker type name under "track_type". A
 * spinner of state names holds the chosen state. Its position is saved to default shared
 * preferences on pause, restored on resume, and sent with the pick type to the menu screen. The
 * options menu routes to help, settings, backup and restore dialogs, and a guide link. Under the
 * package name compared in onCreate, several trackers and the guide item are hidden and purchases
 * are re-verified on each resume. Subclasses hook in through the lock, first-launch and
 * menu-intent methods.
 */
package cubi.rafi.lotto.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.activity.tracker.GameTrackerActivity;
import cubi.rafi.lotto.activity.tracker.TrackerActivity;
import cubi.rafi.lotto.broadcastreceiver.ResultLoaderScheduleReceiver;
import cubi.rafi.lotto.entity.DrawInfo;
import cubi.rafi.lotto.entity.track.Tracker;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.BackupRestore;
import cubi.rafi.lotto.utils.DialogUtility;
import cubi.rafi.lotto.utils.view.SherlockMenuUtil;
import cubi.rafi.lottolib.utils.Holder;

/**
 * Shows the Main Activity of the App
 */
public class MainActivity extends SherlockActivity implements SherlockMenuUtil.Help{

    /**
     * Static and only assigned in onCreate, so code that reads it before any instance of this
     * screen is created sees null.
     */
    public static String PACKAGE_NAME;
    /**
     * Every one of these is looked up in onCreate and must exist in the main layout, or the
     * listener setup that follows throws a NullPointerException.
     */
    protected Button pick3Button,pick4Button,super_sum_creator,gameTrackerButton,combinationButton,permutationButton,super_sum_tracker,sumTrackerButton,numberTrackerButton
                        ,money_tracker,Straight4Life_tracker,tynic_tracker,red_numbers_tracker,dr_system_tracker,paid_4_life_tracker,rankTrackerButton
                        ,goldmine_system_tracker,notesButton,keyNumberButton,vp_doubles_tracker,vp_system_tracker,double_flash_system_tracker,green_money_tracker,platinum_cash_tracker;
    protected Spinner states;
    private Button emailUsView;
	private Button followUsView;
	protected Context context;
	protected Button sumsinizerButton;
	protected Button keyCreatorButton;
    protected Button preFilteredButton;
	protected Button straightConnectionButton;
	/**
	 * Preference key that onResume reads with a default of false. This class never writes it, so
	 * onFirstLaunch runs on every resume until something stores true under it.
	 */
	protected static final String FIRST_LAUNCH = "first_launch";
    /**
     * Handles the help menu item and gets its text from getHelp, which this class supplies as the
     * Help implementation.
     */
    private SherlockMenuUtil menuUtil = new SherlockMenuUtil(this);
	
	/**
	 * Layout ids of the tracker and creator buttons that onCreate hides when the package name
	 * matches; every id must be present in the layout, because disable dereferences each lookup.
	 */
	private final int[] DISABLE_LOTTO ={R.id.super_sum_tracker,R.id.red_numbers_tracker,R.id.Straight4Life_tracker,R.id.goldmine_system_tracker,R.id.double_flash_system_tracker
			,R.id.money_tracker,R.id.paid_4_life_tracker,R.id.super_sum_creator,R.id.dr_system_tracker,R.id.tynic_tracker,R.id.vp_doubles_tracker,R.id.vp_system_tracker,R.id.green_money_tracker,R.id.platinum_cash_tracker};


	/**
	 * Order matters here: Holder is initialised first, the layout is set before any findViewById,
	 * and listeners are attached only after all views are found.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context =  this;
		
	    // Runs before any click can happen, so the static Holder state the pick buttons write into
	    // is initialised with the application context first.
	    new Holder().initializeHolder(getApplicationContext());
		setContentView(R.layout.activity_main);

		PACKAGE_NAME = getPackageName();
		
	    // These lookups return null if they run before setContentView, so they must stay below it.
	    states = (Spinner) findViewById(R.id.states);
		pick3Button = (Button) findViewById(R.id.pick3);
		pick4Button = (Button) findViewById(R.id.pick4);
		super_sum_creator = (Button) findViewById(R.id.super_sum_creator);
		super_sum_tracker = (Button) findViewById(R.id.super_sum_tracker);
		Straight4Life_tracker = (Button) findViewById(R.id.Straight4Life_tracker);
		money_tracker = (Button) findViewById(R.id.money_tracker);
		tynic_tracker = (Button) findViewById(R.id.tynic_tracker);
		red_numbers_tracker = (Button) findViewById(R.id.red_numbers_tracker);
		dr_system_tracker = (Button) findViewById(R.id.dr_system_tracker);
		paid_4_life_tracker = (Button) findViewById(R.id.paid_4_life_tracker);
		vp_system_tracker = (Button) findViewById(R.id.vp_system_tracker);
		vp_doubles_tracker = (Button) findViewById(R.id.vp_doubles_tracker);
		goldmine_system_tracker = (Button) findViewById(R.id.goldmine_system_tracker);
		double_flash_system_tracker = (Button) findViewById(R.id.double_flash_system_tracker);
		green_money_tracker = (Button) findViewById(R.id.green_money_tracker);
		platinum_cash_tracker = (Button) findViewById(R.id.platinum_cash_tracker);
		combinationButton = (Button) findViewById(R.id.combinations);
		permutationButton = (Button) findViewById(R.id.permutations);
		keyCreatorButton = (Button) findViewById(R.id.keyCreator);
		sumsinizerButton = (Button) findViewById(R.id.sumsinizer);
		gameTrackerButton = (Button) findViewById(R.id.gameTracker);
		notesButton = (Button) findViewById(R.id.notes);
		sumTrackerButton = (Button) findViewById(R.id.sumTracker);
		numberTrackerButton = (Button) findViewById(R.id.numberTracker);
		keyNumberButton = (Button) findViewById(R.id.keyNumber);
		rankTrackerButton = (Button) findViewById(R.id.rankTracker);
		straightConnectionButton = (Button)findViewById(R.id.straightConnection);
		preFilteredButton = (Button) findViewById(R.id.preFiltered);
		emailUsView = (Button) findViewById(R.id.email_us);
		followUsView = (Button) findViewById(R.id.follow_us);
		
		// Stores the ball count for the chosen game in the static Holder.noOfBalls before opening
		// the menu, so screens started from there can read it without an extra.
		pick3Button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Holder.noOfBalls = PickType.pick3.getNoOfPicks();
				startMenuActivity(PickType.pick3);
			}
		});
		
		pick4Button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Holder.noOfBalls = PickType.pick4.getNoOfPicks();
				startMenuActivity(PickType.pick4);
			}
		});
		
		notesButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, NotesActivity.class);
				startActivity(intent);
			}
		});
		
		super_sum_creator.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    Intent intent = new Intent(context, SuperSumActivity.class);
				startActivity(intent);
			}
		});
		
		// Each tracker button opens the same TrackerActivity and tells it which tracker to show by
		// the enum constant's name under "track_type". Renaming a Tracker.Type constant changes
		// the string that screen receives.
		Straight4Life_tracker.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    Intent intent = new Intent(context, TrackerActivity.class);
			    intent.putExtra("track_type", Tracker.Type.Straight4Life.name());
				startActivity(intent);
			}
		});
		
		super_sum_tracker.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    Intent intent = new Intent(context, TrackerActivity.class);
			    intent.putExtra("track_type", Tracker.Type.SuperSum.name());
				startActivity(intent);
			}
		});
		
		money_tracker.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    Intent intent = new Intent(context, TrackerActivity.class);
			    intent.putExtra("track_type", Tracker.Type.Money4Life.name());
				startActivity(intent);
			}
		});

		tynic_tracker.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    Intent intent = new Intent(context, TrackerActivity.class);
			    intent.putExtra("track_type", Tracker.Type.Tynic.name());
				startActivity(intent);
			}
		});
		
		red_numbers_tracker.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    Intent intent = new Intent(context, TrackerActivity.class);
			    intent.putExtra("track_type", Tracker.Type.RedNumbers.name());
				startActivity(intent);
			}
		});
		
		dr_system_tracker.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    Intent intent = new Intent(context, TrackerActivity.class);
			    intent.putExtra("track_type", Tracker.Type.DrSystem.name());
				startActivity(intent);
			}
		});
		
		paid_4_life_tracker.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    Intent intent = new Intent(context, TrackerActivity.class);
			    intent.putExtra("track_type", Tracker.Type.Paid4Life.name());
				startActivity(intent);
			}
		});
		
		vp_system_tracker.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    Intent intent = new Intent(context, TrackerActivity.class);
			    intent.putExtra("track_type", Tracker.Type.VpSystem.name());
				startActivity(intent);
			}
		});
		
		vp_doubles_tracker.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    Intent intent = new Intent(context, TrackerActivity.class);
			    intent.putExtra("track_type", Tracker.Type.VpDoubles.name());
				startActivity(intent);
			}
		});
		
		goldmine_system_tracker.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    Intent intent = new Intent(context, TrackerActivity.class);
			    intent.putExtra("track_type", Tracker.Type.GoldmineSystem.name());
				startActivity(intent);
			}
		});
		
		double_flash_system_tracker.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    Intent intent = new Intent(context, TrackerActivity.class);
			    intent.putExtra("track_type", Tracker.Type.DoubleFlashSystem.name());
				startActivity(intent);
			}
		});
		
		green_money_tracker.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    Intent intent = new Intent(context, TrackerActivity.class);
			    intent.putExtra("track_type", Tracker.Type.GreenMoney.name());
				startActivity(intent);
			}
		});

		platinum_cash_tracker.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, TrackerActivity.class);
				intent.putExtra("track_type", Tracker.Type.PlatinumCash.name());
				startActivity(intent);
			}
		});

		// The remaining non-tracker tools each open their own activity with no extras.
		combinationButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    Intent intent = new Intent(context, CombinationActivity.class);
				startActivity(intent);
			}
		});
		
		permutationButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    Intent intent = new Intent(context, PermutationActivity.class);
				startActivity(intent);
			}
		});
		
		gameTrackerButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    Intent intent = new Intent(context, GameTrackerActivity.class);
				startActivity(intent);
			}
		});

		sumsinizerButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, SumsinizerActivity.class);
				startActivity(intent);
			}
		});
		
		keyCreatorButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    Intent intent = new Intent(context, KeyCreatorActivity.class);
				startActivity(intent);
			}
		});
		
		// Rank, sum and number trackers use the same TrackerActivity and "track_type" pattern as
		// the system trackers above.
		rankTrackerButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    Intent intent = new Intent(context, TrackerActivity.class);
			    intent.putExtra("track_type", Tracker.Type.Rank.name());
				startActivity(intent);
			}
		});
		
		sumTrackerButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    Intent intent = new Intent(context, TrackerActivity.class);
				intent.putExtra("track_type", Tracker.Type.Sum.name());
				startActivity(intent);
			}
		});
		
		numberTrackerButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    Intent intent = new Intent(context, TrackerActivity.class);
				intent.putExtra("track_type", Tracker.Type.Number.name());
				startActivity(intent);
			}
		});
		
		keyNumberButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    Intent intent = new Intent(context, KeyNumberActivity.class);
				startActivity(intent);
			}
		});

        straightConnectionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, StraightConnectionActivity.class);
                startActivity(intent);
            }
        });
        
        preFilteredButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    Intent intent = new Intent(context, PreFilteredActivity.class);
				startActivity(intent);
			}
		});
		
		// The spinner holds state names in this order, and only the selected index is persisted.
		// Reordering the names therefore changes which state a saved index points to.
		String[] stateNames = DrawInfo.getStateNames();
	    ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, stateNames);
	    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    
		states.setAdapter(adapter);
		
		// ORs in the underline flag so the existing paint flags on both link-style buttons are
		// kept.
		emailUsView.setPaintFlags(emailUsView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		followUsView.setPaintFlags(followUsView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		
		emailUsView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The rfc822 type narrows the chooser to apps that handle email, and the chooser
				// lets the user pick one each time.
				Intent emailIntent = new Intent(Intent.ACTION_SEND);
				emailIntent.setType("message/rfc822");
				emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {"support@lotto.example"});
				startActivity(Intent.createChooser(emailIntent, "Send Email"));
			}
		});
		
		followUsView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Uses MainActivity.this, which is the same object as the context field.
				Intent intent = new Intent(MainActivity.this,FollowUsActivity.class);
				startActivity(intent);
			}
		});

        // Notify the result loader schedule receiver
        Intent i = new Intent(context, ResultLoaderScheduleReceiver.class);
        // The intent names the receiver class explicitly, and onCreate runs again whenever the
        // activity is recreated, so the broadcast is sent on each recreation, including
        // configuration changes.
        context.sendBroadcast(i);
        
        // Under this package name the trackers listed in DISABLE_LOTTO are removed from the
        // screen.
        if(getPackageName().equals("cubi.rafi.lotto")) {
        	disable(DISABLE_LOTTO);
        }

	}

    /**
     * Asks BillingActivity to verify eleven product ids in turn: five singles, doubles and triples
     * bundles, four match-draw and match-sum products, and two previous-draw products. onResume
     * calls it on each resume under the matching package name.
     */
    public void validatePurchase() {
         BillingActivity.VerifyAdPurchase(this, BillingActivity.PRODUCT_ID_PICK_3_SINGLES_AND_KEY_NUMBERS);
         BillingActivity.VerifyAdPurchase(this, BillingActivity.PRODUCT_ID_PICK_3_DOUBLES_AND_KEY_NUMBERS);
         BillingActivity.VerifyAdPurchase(this, BillingActivity.PRODUCT_ID_PICK_4_SINGLES_AND_KEY_NUMBERS);
         BillingActivity.VerifyAdPurchase(this, BillingActivity.PRODUCT_ID_PICK_4_DOUBLES_AND_KEY_NUMBERS);
         BillingActivity.VerifyAdPurchase(this, BillingActivity.PRODUCT_ID_PICK_4_TRIPLES_AND_KEY_NUMBERS);

        BillingActivity.VerifyAdPurchase(this, BillingActivity.PRODUCT_ID_MATCH_DRAW_PICK_3);
        BillingActivity.VerifyAdPurchase(this, BillingActivity.PRODUCT_ID_MATCH_DRAW_PICK_4);
        BillingActivity.VerifyAdPurchase(this, BillingActivity.PRODUCT_ID_MATCH_SUM_PICK_3);
        BillingActivity.VerifyAdPurchase(this, BillingActivity.PRODUCT_ID_MATCH_SUM_PICK_4);

        BillingActivity.VerifyAdPurchase(this, BillingActivity.PRODUCT_ID_PREVIOUS_DRAW_PICK_3);
        BillingActivity.VerifyAdPurchase(this, BillingActivity.PRODUCT_ID_PREVIOUS_DRAW_PICK_4);
    }

	/**
	 * GONE also frees the space the view took in the layout. An id not found in the current layout
	 * makes findViewById return null and this loop throw.
	 */
	private void disable(int[] ids) {
		for(int id : ids) {
			findViewById(id).setVisibility(View.GONE);
		}
	}

	/**
	 * Opens the guide URL taken from string resources in whatever app handles ACTION_VIEW for it.
	 */
	public void onDetailedFeatureInfoClick() {
		Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(getString(R.string.app_guildline_url)));
		startActivity(intent);
	}

    @Override
    public String getHelp() {
        return getResources().getString(R.string.helpMain);
    }

    /**
     * The guide item is hidden under the same package name that hides the trackers. Returning true
     * makes the menu display.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.main_menu,menu);
		if(getPackageName().equals("cubi.rafi.lotto")) {
			menu.findItem(R.id.detailedFeatureInfo).setVisible(false);
		}
		return true;
	}
	
	/**
	 * Checks ids in sequence and returns true once an item is handled; help is delegated to
	 * menuUtil, whose result is returned as is. Unknown items return false so other handlers can
	 * still process them.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
        if(item.getItemId() ==R.id.help) {
			return menuUtil.onOptionsItemSelected(item);
		}
		if(item.getItemId() == R.id.settings) {
			Intent intent = new Intent(this,SettingsActivity.class);
			startActivity(intent);
			return true;
		}
        if(item.getItemId() == R.id.restore) {
            showRestoreDialog();
            return true;
        }
        if(item.getItemId() == R.id.backup) {
            showBackupDialog();
            return true;
        }
		if(item.getItemId() == R.id.detailedFeatureInfo) {
			onDetailedFeatureInfoClick();
			return true;
		}
		  return false;
	}
	
	public void unlock() {
		startActivity(new Intent(this,UnlockActivity.class));
	}
	
	
	
	/**
	 * Saves the spinner position on every pause. commit writes synchronously, so the value is
	 * stored before onResume reads it again.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putInt("state_id", states.getSelectedItemPosition());
		editor.commit();
	}
	
	/**
	 * Restores the saved state index, which defaults to 0 on first run, then applies the lock
	 * hook, the first-launch hook and purchase verification, in that order.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		int state_id = sp.getInt("state_id", 0);
		states.setSelection(state_id);
		
		if(lockActivated())
			startLock();

        if(!sp.getBoolean(FIRST_LAUNCH, false)) {
            Log.d("First Launch", "Launching for the first time..");
            onFirstLaunch();
        }

        if(getPackageName().equals("cubi.rafi.lotto")) {
            validatePurchase();
        }
	}
	
	/**
	 * Returns false here, so startLock is never reached unless a subclass overrides this.
	 */
	protected boolean lockActivated() {
		return false;
	}

    /**
     * Empty hook invoked from onResume while the FIRST_LAUNCH preference is not true.
     */
    public void onFirstLaunch() {

    }
	
	/**
	 * Empty hook invoked from onResume only when lockActivated returns true.
	 */
	protected void startLock() {
		
	}
	
	/**
	 * Subclasses can override this to send the pick buttons to a different screen;
	 * startMenuActivity adds the extras to whatever intent is returned.
	 */
	protected Intent getMenuIntent() {
		return new Intent(context, MenuActivity.class);
	}
    /**
     * The PickType enum is passed as a Serializable extra, and the state is passed as the
     * spinner's index, not its name.
     */
    private void startMenuActivity(PickType pickType) {
    	Intent intent = getMenuIntent();
		intent.putExtra("pickType", pickType);
		intent.putExtra("state_id", states.getSelectedItemPosition());
		startActivity(intent);
	}

    /**
     * Offers an editable path prefilled with the default location. Any exception from the restore
     * is caught and reported as two toasts, the exception message and then a fixed failure notice,
     * so the dialog never crashes the screen.
     */
    private void showRestoreDialog() {
        String defaultPath = BackupRestore.DEFAULT_PATH;

        // Declared final so the anonymous button listener can read the text the user typed.
        final EditText pathField = new EditText(this);
        pathField.setText(defaultPath);

        new AlertDialog.Builder(this)
                .setTitle("Restore Database From")
                .setView(pathField)
                .setPositiveButton("Restore", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        String path = pathField.getText().toString();
                        try {
                            BackupRestore.restore(path);
                            Toast.makeText(context,"Database Successfully Restored",Toast.LENGTH_SHORT).show();
                        } catch(Exception e) {
                            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                            Toast.makeText(context,"Restore Failed",Toast.LENGTH_SHORT).show();
                        }
                    }
                }).setNegativeButton("Cancel", null).show();
    }

    /**
     * Mirrors the restore dialog but writes to the given path. On failure it also shows a dialog,
     * where String.valueOf turns a null message into the text "null", before the two toasts.
     */
    private void showBackupDialog() {
        String defaultPath = BackupRestore.DEFAULT_PATH;

        final EditText pathField = new EditText(this);
        pathField.setText(defaultPath);

        new AlertDialog.Builder(this)
                .setTitle("Backup Database To")
                .setView(pathField)
                .setPositiveButton("Backup", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        String path = pathField.getText().toString();
                        try {
                            BackupRestore.backup(path);
                            Toast.makeText(context,"Database Successfully Backed Up",Toast.LENGTH_SHORT).show();
                        } catch(Exception e) {
                            DialogUtility.showDialog(context,String.valueOf(e.getMessage()));
                            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                            Toast.makeText(context,"Backup Failed",Toast.LENGTH_SHORT).show();
                        }
                    }
                }).setNegativeButton("Cancel", null).show();
    }

}
