/*
 * Hub screen that receives the past draws' number and date lists from its intent and routes them
 * to each analysis screen. getData must run before the listeners are attached so the shared
 * numbers and dates fields are filled, and each listener reads them only when clicked. Most
 * buttons send copies of both lists, and the frequency and cold-number screens also get a slice of
 * the first getNoOfDays(Limit.ten) entries. The lucky-number button builds a random pick locally
 * and opens no other screen. Some buttons are hidden depending on the super ball setting or the
 * package name.
 */
package cubi.rafi.lottobiggames;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.lottobiggames.util.BigGamesHolder;
import cubi.rafi.lottolib.enums.Limit;
import cubi.rafi.lottolib.utils.Holder;

import java.util.ArrayList;
import java.util.Random;

public class MenuActivity extends SherlockActivity {
	private Button frequency,pastDraws,rankBackTest,superBallFrequency,luckyNumber,hit,hot_5,hot_5_past_draws,hit_big,hit_big_history,cold_numbers, prediction_system, saved_tickets;
	/**
	 * Filled by getData from the launching intent, and null if those extras are absent.
	 */
	protected ArrayList<String> numbers,dates;
	protected Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);
		
		context=this;

		getData();

		cold_numbers = (Button) findViewById(R.id.cold_numbers);
		frequency = (Button) findViewById(R.id.frequency);
		pastDraws= (Button) findViewById(R.id.pastDraws);
		rankBackTest = (Button)findViewById(R.id.rankCalculator);
		superBallFrequency= (Button)findViewById(R.id.suber_ball_frequency);
		luckyNumber = (Button)findViewById(R.id.luckyNumber);
		hit = (Button)findViewById(R.id.hit);
		hot_5 = (Button)findViewById(R.id.hot_5);
		hot_5_past_draws = (Button)findViewById(R.id.hot_5_past_draws);
		hit_big = (Button)findViewById(R.id.hit_big);
		prediction_system = (Button)findViewById(R.id.prediction_system);
		saved_tickets = (Button)findViewById(R.id.saved_tickets);
		hit_big_history = (Button)findViewById(R.id.hit_big_history);
		
		frequency.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v){
				Intent i=new Intent(getBaseContext(),NumberFrequencyActivity.class);
				// subList needs numbers to hold at least Limit.getNoOfDays(Limit.ten) entries, or
				// it throws IndexOutOfBoundsException; the slice is copied into a new ArrayList
				// because putStringArrayListExtra takes an ArrayList.
				i.putStringArrayListExtra("numbers", new ArrayList<String>(numbers.subList(0, Limit.getNoOfDays(Limit.ten))));
				i.putExtra(NumberFrequencyActivity.IS_SPECIAL_BALL, false);
				startActivity(i);
			}
		});		
		
		pastDraws.setOnClickListener(new Button.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i=new Intent(getBaseContext(),PastDrawsActivity.class);
				i.putStringArrayListExtra("numbers",new ArrayList<String>(numbers));
				i.putStringArrayListExtra("dates",new ArrayList<String>(dates));
				startActivity(i);
			}
		});
		
		rankBackTest.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v){
				Intent i = new Intent(context,RankBackTestActivity.class);
				// Unlike most other buttons, this passes the field lists themselves rather than
				// copies.
				i.putStringArrayListExtra("numbers", numbers);
				i.putStringArrayListExtra("dates", dates);
				startActivity(i);
			}
		});
		
		// Without a super ball the button is removed from the layout entirely, so its listener
		// below can never fire.
		if(BigGamesHolder.hasSuperBall){
			superBallFrequency.setText(getString(R.string.super_ball_name)+" Frequency");
		}else{
			superBallFrequency.setVisibility(View.GONE);
		}
		
		superBallFrequency.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v){
				Intent i=new Intent(getBaseContext(),NumberFrequencyActivity.class);
				i.putStringArrayListExtra("numbers", new ArrayList<String>(numbers.subList(0, Limit.getNoOfDays(Limit.ten))));
				// Same ten-draw slice as the frequency button; the flag makes
				// NumberFrequencyActivity read the ball after the regular ones.
				i.putExtra(NumberFrequencyActivity.IS_SPECIAL_BALL, true);
				startActivity(i);
			}
		});
		
		luckyNumber.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				Random generator = new Random();
				String s = "";
				ArrayList<Integer> drawn = new ArrayList<Integer>();
				// Rejection sampling redraws a repeated value until it is new, so the pick has
				// Holder.noOfBalls distinct balls; this only ends when Holder.maxBall is at least
				// Holder.noOfBalls.
				for(int i=0;i<Holder.noOfBalls;i++){
					int ball;
					do {
						// nextInt(maxBall) yields 0 to maxBall-1, so adding 1 gives 1 to maxBall;
						// with maxBall 49 the range is 1 to 49.
						ball = generator.nextInt(Holder.maxBall)+1;
					} while(drawn.contains(ball));
					drawn.add(ball);
					// %02d pads to two digits, so 7 becomes "07 ".
					s += String.format("%02d ", ball);
				}
				if(BigGamesHolder.hasSuperBall){
					// The super ball is drawn independently and may equal a regular ball.
					int superBall = generator.nextInt(BigGamesHolder.maxSuperBall)+1;
					s += String.format("\n%s: %02d", getString(R.string.super_ball_name), superBall);
				}
				final TextView tV = new TextView(MenuActivity.this);
				tV.setText(s);
				tV.setTextSize(35);
				tV.setPadding(12, 12,12, 12);
				tV.setTextColor(getResources().getColor(R.color.blue_matt));
				tV.setGravity(Gravity.CENTER);
				new AlertDialog.Builder(MenuActivity.this)
				.setTitle("Your lucky number is..").setView(tV).show();

			}
		});
		
		// For this one package name the rank back test and hot20 entries are hidden.
		if(getPackageName().equalsIgnoreCase ("cubi.rafi.procash4life")){
			rankBackTest.setVisibility(View.GONE);
			findViewById(R.id.hot20).setVisibility(View.GONE);
		}
		
		hit.setOnClickListener(new Button.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i=new Intent(getBaseContext(),HitDrawActivity.class);
				i.putStringArrayListExtra("numbers",new ArrayList<String>(numbers));
				i.putStringArrayListExtra("dates",new ArrayList<String>(dates));
				startActivity(i);
			}
		});
		
		hot_5.setOnClickListener(new Button.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i=new Intent(getBaseContext(),Hot5Activity.class);
				i.putStringArrayListExtra("numbers",new ArrayList<String>(numbers));
				i.putStringArrayListExtra("dates",new ArrayList<String>(dates));
				i.putExtra(NumberFrequencyActivity.IS_SPECIAL_BALL, false);
				startActivity(i);
				
			}
		});
		
		cold_numbers.setOnClickListener(new Button.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i=new Intent(getBaseContext(),ColdHistoryActivity.class);
				i.putStringArrayListExtra("numbers",new ArrayList<String>(numbers));
				i.putStringArrayListExtra("dates",new ArrayList<String>(dates));
				// This screen gets the full lists plus the same first-ten slice under
				// LAST_TEN_DRAWS, with the same subList size requirement.
				i.putStringArrayListExtra(ColdHistoryActivity.LAST_TEN_DRAWS,new ArrayList<String>(numbers.subList(0, Limit.getNoOfDays(Limit.ten))));
				i.putExtra(NumberFrequencyActivity.IS_SPECIAL_BALL, false);
				startActivity(i);
				
			}
		});
		
		hot_5_past_draws.setOnClickListener(new Button.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i=new Intent(getBaseContext(),Hot5PastDrawsActivity.class);
				i.putStringArrayListExtra("numbers",new ArrayList<String>(numbers));
				i.putStringArrayListExtra("dates",new ArrayList<String>(dates));
				startActivity(i);
				
			}
		});
		
		hit_big.setOnClickListener(new Button.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i=new Intent(getBaseContext(),HitBigActivity.class);
				i.putStringArrayListExtra("numbers",new ArrayList<String>(numbers));
				i.putStringArrayListExtra("dates",new ArrayList<String>(dates));
				startActivity(i);
				
			}
		});
		
		hit_big_history.setOnClickListener(new Button.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i=new Intent(getBaseContext(),HitBigHistoryActivity.class);
				i.putStringArrayListExtra("numbers",new ArrayList<String>(numbers));
				i.putStringArrayListExtra("dates",new ArrayList<String>(dates));
				startActivity(i);
				
			}
		});
		
		prediction_system.setOnClickListener(new Button.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i=new Intent(getBaseContext(),PredictionSystemActivity.class);
				i.putStringArrayListExtra("numbers",new ArrayList<String>(numbers));
				i.putStringArrayListExtra("dates",new ArrayList<String>(dates));
				startActivity(i);
				
			}
		});
		
		saved_tickets.setOnClickListener(new Button.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// No lists are passed; the saved tickets screen reads its own data from the
				// prediction system database.
				Intent i = new Intent(getBaseContext(), SavedTicketsActivity.class);
				startActivity(i);
			}
		});
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	/**
	 * Must run before any click handler uses numbers or dates; onCreate calls it right after
	 * setting the layout.
	 */
	protected void getData() {
		numbers=getIntent().getStringArrayListExtra("numbers");
		dates=getIntent().getStringArrayListExtra("dates");
		
	}
	
	/**
	 * Public with a single View parameter, the signature an android:onClick layout attribute
	 * requires; hot20 gets no listener in this class.
	 */
	public void onHot20Click(View v){
		Intent i = new Intent(this,Hot20Activity.class);
		i.putStringArrayListExtra("numbers", numbers);
		i.putStringArrayListExtra("dates", dates);
		startActivity(i);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Up in the action bar just finishes this screen, returning to whatever activity lies
		// beneath it.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
