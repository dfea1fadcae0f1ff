/*
 * Holds the user's game records for the list and computes money totals over them. The list starts
 * empty and is filled from GameRecordDB for a date range by update. Row ids are database ids, and
 * removeGameRecord and deleteAll work through those ids. Summary carries the wager, won and net
 * gain figures from the two calculate methods.
 */
package cubi.rafi.lotto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cubi.rafi.R;
import cubi.rafi.lotto.database.GameRecordDB;
import cubi.rafi.lotto.entity.Game;

import java.util.ArrayList;
import java.util.List;

public class GameRecordAdapter extends BaseAdapter {
    private List<Game> games = new ArrayList<Game>();
    private LayoutInflater inflater;
    Context context;

    public GameRecordAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return games.size();
    }

    @Override
    public Object getItem(int i) {
        return games.get(i);
    }

    /**
     * The item id is the record's database id, not its position, so click handlers receive an id
     * they can delete by.
     */
    @Override
    public long getItemId(int i) {
        return games.get(i).getId();
    }

    /**
     * Replaces the list with the database rows in the given range and redraws.
     */
    public void update(String startDate, String endDate) {
        GameRecordDB gameRecordDB = new GameRecordDB(context);
        games = gameRecordDB.getAllGames(startDate, endDate);
        notifyDataSetChanged();
    }

    /**
     * Deletes from the database every record currently listed. The in-memory list and the view are
     * left unchanged until the next update.
     */
    public void deleteAll() {
        GameRecordDB gameRecordDB = new GameRecordDB(context);
        for (Game game : games) {
            gameRecordDB.deleteGameRecord(game.getId());
        }
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.game_list_item, null);
        }

        TextView state = (TextView) view.findViewById(R.id.state);
        TextView wager = (TextView) view.findViewById(R.id.wager);
        TextView winingAmount = (TextView) view.findViewById(R.id.winingAmount);
        TextView status = (TextView) view.findViewById(R.id.status);

        Game game = games.get(i);
        state.setText(game.getState());
        wager.setText(String.valueOf(game.getWager()));
        winingAmount.setText(String.valueOf(game.getWiningAmount()));
        status.setText(game.getStatus().name());
        return view;
    }

    /**
     * Removes only the first in-memory entry with this id and leaves the database untouched. An
     * unknown id still triggers a redraw.
     */
    public void removeGameRecord(long id) {
        for (int i = 0; i < games.size(); i++) {
            if (games.get(i).getId() == id) {
                games.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Every wager is subtracted from gain, and winnings are added back only for games marked won.
     * Wagers 2 and 3 with the second game winning 10 give wager 5, won 10 and gain -2 - 3 + 10 =
     * 5.
     */
    public Summary calculateSummary() {
        float wager = 0;
        float won = 0;
        float gain = 0;

        for (Game game : games) {
            wager += game.getWager();
            gain -= game.getWager();

            if (game.getStatus() == Game.Status.won) {
                won += game.getWiningAmount();
                gain += game.getWiningAmount();
            }
        }
        return new Summary(wager, won, gain);
    }

    /**
     * Same arithmetic, but over every record getAllGames returns, whatever date range is currently
     * shown.
     */
    public Summary calculateAllSummary() {
        float wager = 0;
        float won = 0;
        float gain = 0;

        GameRecordDB gameRecordDB = new GameRecordDB(context);
        for (Game game : gameRecordDB.getAllGames()) {
            wager += game.getWager();
            gain -= game.getWager();

            if (game.getStatus() == Game.Status.won) {
                won += game.getWiningAmount();
                gain += game.getWiningAmount();
            }
        }
        return new Summary(wager, won, gain);
    }

    public class Summary {
        public float wager;
        public float won;
        public float gain;

        public Summary(float wager, float won, float gain) {
            this.wager = wager;
            this.won = won;
            this.gain = gain;
        }
    }
}
