package cubi.rafi.lotto.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import cubi.rafi.R;
import cubi.rafi.lotto.enums.DrawTime;
import cubi.rafi.lotto.enums.PickType;
import cubi.rafi.lotto.utils.factory.MillsBoxDrawNumberFactory;
import cubi.rafi.lotto.utils.generator.MillsCombinationGenerator;
import cubi.rafi.lottolib.entity.drawitem.BoxDrawNumber;
import cubi.rafi.lottolib.utils.CopyPasteUtil;
import cubi.rafi.lottolib.utils.StringUtils;

import java.util.ArrayList;
import java.util.Set;

/**
 * Cash system: every box combination of the digits of the super hot numbers ("data").
 */
public class CashSystemActivity extends SherlockActivity {

	private TextView combinationsField;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cash_system);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		DrawTime drawTime = (DrawTime) getIntent().getSerializableExtra("drawTime");
		PickType pickType = (PickType) getIntent().getSerializableExtra("pickType");
		ArrayList<String> data = getIntent().getStringArrayListExtra("data");

		combinationsField = (TextView) findViewById(R.id.combinations);

		((TextView) findViewById(R.id.drawTime)).setText(drawTime.getName());
		((TextView) findViewById(R.id.data)).setText(TextUtils.join(", ", data));

		// The numbers are joined into one digit string; the same digits give one combination.
		Set<BoxDrawNumber> combinations = new MillsCombinationGenerator<BoxDrawNumber>(
				StringUtils.getCollectionAsString(data, ""), pickType, false, new MillsBoxDrawNumberFactory()).getCombinations();
		String text = "";
		for (BoxDrawNumber combination : combinations) {
			text += combination + "\n";
		}
		combinationsField.setText(text);
		((TextView) findViewById(R.id.count)).setText("Total = " + combinations.size());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.copy, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		} else if (item.getItemId() == R.id.copy) {
			CopyPasteUtil.copy(this, combinationsField);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
