/*
 * Lists saved tickets, each with copy and delete buttons. It holds the concrete
 * SavedTicketsActivity so that, after PredictionSystemDB deletes a ticket, it can call
 * refreshList. Each button hides itself on click, then after 50 ms, on a Handler tied to the
 * thread that ran getView, shows itself again and carries out its action. Rows are inflated fresh
 * on every call, with new listeners that capture that row's position.
 */
package cubi.rafi.lottobiggames.adapter;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cubi.rafi.lottobiggames.R;
import cubi.rafi.lottobiggames.SavedTicketsActivity;
import cubi.rafi.lottobiggames.db.PredictionSystemDB;
import cubi.rafi.lottobiggames.model.Tickets;
import cubi.rafi.lottolib.utils.CopyPasteUtil;

import java.util.ArrayList;

public class SavedTicketsAdapter extends BaseAdapter{

    private final SavedTicketsActivity context;
    /**
     * Indexed by the positions captured in the click handlers, so the list must match the rows on
     * screen when a delayed action runs.
     */
    ArrayList<Tickets> tickets = null;

    public SavedTicketsAdapter(SavedTicketsActivity context, ArrayList<Tickets> tickets){

        this.context = context;

        this.tickets = tickets;

    }

    @Override
    public int getCount(){

        return tickets.size();

    }

    @Override
    public Object getItem(int position){

        return tickets.get(position);

    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent){

        View item = View.inflate(context, R.layout.item_ticket, null);

        ((TextView)item.findViewById(R.id.text)).setText(tickets.get(position).TICKET);

        ((Button)item.findViewById(R.id.copy)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The button disappears for 50 ms before the action runs, giving visible feedback
                // of the tap.
                v.setVisibility(View.INVISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setVisibility(View.VISIBLE);
                        // The ticket is looked up from the list when the delayed task runs, not
                        // when the button is clicked.
                        CopyPasteUtil.copy(context, tickets.get(position).TICKET);
                    }
                }, 50);

            }
        });

        ((Button)item.findViewById(R.id.delete)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.setVisibility(View.INVISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setVisibility(View.VISIBLE);
                        // Deletes from the database first, then calls refreshList on the activity.
                        // The ticket object is read from the list at its captured position.
                        new PredictionSystemDB(context).deleteTicket(tickets.get(position));
                        context.refreshList();
                    }
                }, 50);

            }
        });

        return item;

    }

    @Override
    public long getItemId(int position){

        return position;

    }
}
