/*
 * Fills a RecyclerView with saved ticket rows, each showing up to seven ball images, a formatted
 * date and an amount, with a highlighted background when an amount is present. onCreateViewHolder
 * inflates one row layout and caches its views in a TicketViewHolder. onBindViewHolder then reads
 * the map entry for the row's position and turns its fields into text and drawables. Two lookup
 * methods translate a parsed number into a drawable id: one serves both the main numbers and the
 * offset stars, the other the six-number tickets.
 */
package com.quavatia.opium.pager;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavatia.opium.R;

import java.util.HashMap;
import java.util.Set;

/**
 * Lists saved tickets from a map keyed by a number plus a game suffix. The flag picks the suffix;
 * the ticket's length picks how its digits are drawn.
 */
public class TicketAdapter extends
        RecyclerView.Adapter<TicketAdapter.TicketViewHolder> {

    /**
     * Built once from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater inflater;
    /**
     * Saved tickets keyed by a counter plus a one-letter suffix; each value maps field names such
     * as ticket, date and montant to strings. The reference passed in is stored as is, so each
     * bind reads whatever that map holds at that time.
     */
    private HashMap<String,HashMap<String,String>> tickets;
    /**
     * True selects the "e" key suffix and false the "l" suffix; how the digits are drawn depends
     * only on the ticket's length.
     */
    private boolean euromillions;
    private Typeface typeface;

    /**
     * The inflater and font are loaded here, once, so binding a row does no resource loading.
     */
    public TicketAdapter(Context context, HashMap<String,HashMap<String,String>> tickets, boolean euromillions)
    {
        this.inflater = LayoutInflater.from(context);
        this.tickets = tickets;
        this.euromillions = euromillions;
        this.typeface = ResourcesCompat.getFont(context, R.font.arlrdbd);
    }

    /**
     * viewType is passed along but not used, so every row gets the same layout.
     */
    @Override
    public TicketViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(TicketViewHolder holder, int position)
    {
        bindTicket(holder, position);
    }

    public TicketViewHolder inflateViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; passing
        // the parent still lets the row's layout parameters be resolved.
        View rowView = inflater.inflate(R.layout.ticket_row, parent, false);
        return new TicketViewHolder(rowView);
    }

    /**
     * Reads the ticket for this position, formats its date and amount, sets ball images according
     * to the ticket's length, and finally picks the row background.
     */
    public void bindTicket(TicketViewHolder holder, int position) {
        HashMap<String,String> currentTicket = new HashMap<>();
        // Newest ticket first; keys are suffixed "e" (Euromillions) or "l" (Lotto)
        int newPosition = this.tickets.size() - position;
        // Example: with three entries, position 0 looks up "3e" or "3l" and position 2 looks up
        // "1e" or "1l"; a key that is not in the map leaves currentTicket null.
        if(euromillions)
        {
            currentTicket = this.tickets.get(Integer.valueOf(newPosition).toString() + "e");
        }
        else
        {
            currentTicket = this.tickets.get(Integer.valueOf(newPosition).toString() + "l");
        }

        // Defaults used when no entry is found: an empty ticket matches neither length branch
        // below, an empty date is shown blank, and a single-space amount keeps the plain
        // background.
        String ticket = "";
        String date = "";
        String montant = " ";

        if(currentTicket != null) {
            Set<String> keys = currentTicket.keySet();
            for (String key : keys) {
                // Field names are matched case-insensitively; any other field in the entry is
                // ignored.
                if (key.equalsIgnoreCase("ticket")) {
                    ticket = currentTicket.get(key);
                } else if (key.equalsIgnoreCase("date")) {
                    date = currentTicket.get(key);
                } else if (key.equalsIgnoreCase("montant")) {
                    // A stored single space means no amount and is shown as it is; anything else
                    // gets a "$ " prefix, so "12" becomes "$ 12" and "0" becomes "$ 0".
                    if(!currentTicket.get(key).equalsIgnoreCase(" "))
                    {
                        montant = "$ " + currentTicket.get(key);
                    }
                    else
                    {
                        montant = currentTicket.get(key);
                    }

                }
            }

            // Any other date of at least four characters is split after two and four characters,
            // e.g. "251219" becomes "25/12/19". A shorter one is shown as it is.
            if (!date.equals("Wait for 1 000 000") && date.length() >= 4) {
                date = date.substring(0, 2) + "/" + date.substring(2, 4) + "/" + date.substring(4, date.length());
            }
        }

        // A 14-character ticket is seven two-digit pairs: five numbers from characters 0 to 9 and
        // two stars from 10 to 13. For "05122334440311" the numbers are 5, 12, 23, 34 and 44, and
        // the stars 3 and 11 become 53 and 61 for the drawable lookup.
        if(ticket.length() == 14){

            String euromillionsNumbers;
            String euromillionsStars;

            euromillionsStars = ticket.substring(10,12) + " " + ticket.substring(12,14);
            euromillionsNumbers = ticket.substring(0,2) + " " + ticket.substring(2,4) + " " + ticket.substring(4,6) + " "
                    + ticket.substring(6,8)+ " " + ticket.substring(8,10);

            // The pairs are joined with spaces and split again; parseInt drops leading zeros, so
            // "05" gives 5, and a pair that is not digits throws NumberFormatException.
            String[] arrayNumbers = euromillionsNumbers.split(" ");
            int[] euroNumbers = new int[arrayNumbers.length];
            for (int i = 0; i < arrayNumbers.length; i++) {
                euroNumbers[i] = Integer.parseInt(arrayNumbers[i]);
            }

            // Stars are offset by 50 to map onto the e1..e12 drawables
            arrayNumbers = euromillionsStars.split(" ");
            int[] euroStars = new int[arrayNumbers.length];
            for (int i = 0; i < arrayNumbers.length; i++) {
                euroStars[i] = Integer.parseInt(arrayNumbers[i]) + 50;
            }

            // Each value goes through getBallDrawable, where 1 to 50 pick b drawables and the
            // offset stars 51 to 62 pick e drawables.
            holder.emptyBall1.setImageResource(getBallDrawable(euroNumbers[0]));
            holder.emptyBall2.setImageResource(getBallDrawable(euroNumbers[1]));
            holder.emptyBall3.setImageResource(getBallDrawable(euroNumbers[2]));
            holder.emptyBall4.setImageResource(getBallDrawable(euroNumbers[3]));
            holder.emptyBall5.setImageResource(getBallDrawable(euroNumbers[4]));

            holder.emptyStar1.setImageResource(getBallDrawable(euroStars[0]));
            holder.emptyStar2.setImageResource(getBallDrawable(euroStars[1]));
        }

        else if(ticket.length() == 12){
            // A 12-character ticket is six two-digit numbers with no stars; a ticket of any other
            // length sets no ball images.
            String lottoNumbers;

            lottoNumbers = ticket.substring(0,2) + " " + ticket.substring(2,4) + " " + ticket.substring(4,6) + " "
                    + ticket.substring(6,8)+ " " + ticket.substring(8,10) + " " + ticket.substring(10,12);
            String[] arrayNumbers = lottoNumbers.split(" ");
            int[] lottoIntNumbers = new int[arrayNumbers.length];
            for (int i = 0; i < arrayNumbers.length; i++) {
                lottoIntNumbers[i] = Integer.parseInt(arrayNumbers[i]);
            }

            holder.emptyBall1.setImageResource(getLottoBallDrawable(lottoIntNumbers[0]));
            holder.emptyBall2.setImageResource(getLottoBallDrawable(lottoIntNumbers[1]));
            holder.emptyBall3.setImageResource(getLottoBallDrawable(lottoIntNumbers[2]));
            holder.emptyBall4.setImageResource(getLottoBallDrawable(lottoIntNumbers[3]));
            holder.emptyBall5.setImageResource(getLottoBallDrawable(lottoIntNumbers[4]));

            // The sixth number reuses the first star view, and the second star view is hidden
            // because this ticket has nothing to put in it.
            holder.emptyStar1.setImageResource(getLottoBallDrawable(lottoIntNumbers[5]));
            holder.emptyStar2.setVisibility(View.INVISIBLE);
        }

        // Text, font and background are set for every row, whichever length branch ran above.
        holder.dateView.setText(date);
        holder.amountView.setText(montant);

        holder.dateView.setTypeface(this.typeface);
        holder.amountView.setTypeface(this.typeface);

        // Any real amount, meaning not a space, empty or "0" (shown "$ " and "$ 0"), gives the row
        // the win background; a row reused from a winning ticket loses it.
        if(!montant.equalsIgnoreCase(" ") && !montant.equalsIgnoreCase("$ 0") &&!montant.equalsIgnoreCase("$ ")){
            holder.container.setBackgroundResource(R.drawable.rounded_corner_ticket_win);
        }
        else {
            // Zero removes the background resource.
            holder.container.setBackgroundResource(0);
        }

    }

    /**
     * Counts every entry in the map, whatever its suffix; bindTicket turns each position back into
     * a key.
     */
    @Override
    public int getItemCount() {
        return this.tickets.size();
    }

    /**
     * Class implement View Holder
     */
    public class TicketViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views are looked up once per inflated row, so binding only sets their content.
         */
        private ImageView emptyBall1,emptyBall2,emptyBall3,emptyBall4,emptyBall5,emptyStar1,emptyStar2;
        private TextView dateView;
        private TextView amountView;
        private RelativeLayout container;
        /**
         * Each cast expects the view with that id in the row layout to be of that type.
         */
        public TicketViewHolder(View itemView) {
            super(itemView);
            emptyBall1 = (ImageView) itemView.findViewById(R.id.boule_vide_1);
            emptyBall2 = (ImageView) itemView.findViewById(R.id.boule_vide_2);
            emptyBall3 = (ImageView) itemView.findViewById(R.id.boule_vide_3);
            emptyBall4 = (ImageView) itemView.findViewById(R.id.boule_vide_4);
            emptyBall5 = (ImageView) itemView.findViewById(R.id.boule_vide_5);
            emptyStar1 = (ImageView) itemView.findViewById(R.id.etoile_vide_1);
            emptyStar2 = (ImageView) itemView.findViewById(R.id.etoile_vide_2);
            dateView = (TextView) itemView.findViewById(R.id.date_to_show);
            amountView = (TextView) itemView.findViewById(R.id.montant_to_show);
            container = (RelativeLayout) itemView.findViewById(R.id.container_of_ticket_item);
        }
    }

    /**
     * Maps a number to a ball drawable id by exact match. Main numbers 1 to 50 give b1 to b50;
     * star values, already raised by 50 in bindTicket, give e1 to e12, so a star of 7 arrives as
     * 57 and yields e7. The parameter is unboxed for each comparison.
     */
    public Integer getBallDrawable(Integer i){

        if(i==1) return R.drawable.b1;
        else if(i==2) return R.drawable.b2;
        else if(i==3) return R.drawable.b3;
        else if(i==4) return R.drawable.b4;
        else if(i==5) return R.drawable.b5;
        else if(i==6) return R.drawable.b6;
        else if(i==7) return R.drawable.b7;
        else if(i==8) return R.drawable.b8;
        else if(i==9) return R.drawable.b9;
        else if(i==10) return R.drawable.b10;
        else if(i==11) return R.drawable.b11;
        else if(i==12) return R.drawable.b12;
        else if(i==13) return R.drawable.b13;
        else if(i==14) return R.drawable.b14;
        else if(i==15) return R.drawable.b15;
        else if(i==16) return R.drawable.b16;
        else if(i==17) return R.drawable.b17;
        else if(i==18) return R.drawable.b18;
        else if(i==19) return R.drawable.b19;
        else if(i==20) return R.drawable.b20;
        else if(i==21) return R.drawable.b21;
        else if(i==22) return R.drawable.b22;
        else if(i==23) return R.drawable.b23;
        else if(i==24) return R.drawable.b24;
        else if(i==25) return R.drawable.b25;
        else if(i==26) return R.drawable.b26;
        else if(i==27) return R.drawable.b27;
        else if(i==28) return R.drawable.b28;
        else if(i==29) return R.drawable.b29;
        else if(i==30) return R.drawable.b30;
        else if(i==31) return R.drawable.b31;
        else if(i==32) return R.drawable.b32;
        else if(i==33) return R.drawable.b33;
        else if(i==34) return R.drawable.b34;
        else if(i==35) return R.drawable.b35;
        else if(i==36) return R.drawable.b36;
        else if(i==37) return R.drawable.b37;
        else if(i==38) return R.drawable.b38;
        else if(i==39) return R.drawable.b39;
        else if(i==40) return R.drawable.b40;
        else if(i==41) return R.drawable.b41;
        else if(i==42) return R.drawable.b42;
        else if(i==43) return R.drawable.b43;
        else if(i==44) return R.drawable.b44;
        else if(i==45) return R.drawable.b45;
        else if(i==46) return R.drawable.b46;
        else if(i==47) return R.drawable.b47;
        else if(i==48) return R.drawable.b48;
        else if(i==49) return R.drawable.b49;
        else if(i==50) return R.drawable.b50;

        else if(i==51) return R.drawable.e1;
        else if(i==52) return R.drawable.e2;
        else if(i==53) return R.drawable.e3;
        else if(i==54) return R.drawable.e4;
        else if(i==55) return R.drawable.e5;
        else if(i==56) return R.drawable.e6;
        else if(i==57) return R.drawable.e7;
        else if(i==58) return R.drawable.e8;
        else if(i==59) return R.drawable.e9;
        else if(i==60) return R.drawable.e10;
        else if(i==61) return R.drawable.e11;
        else if(i==62) return R.drawable.e12;

        // Any value outside 1 to 62, such as 0 or 63, falls back to b1.
        return R.drawable.b1;
    }

    /**
     * Lookup for 12-character tickets: numbers 1 to 45 give r1 to r45 by exact match, with no star
     * range.
     */
    public Integer getLottoBallDrawable(Integer i){

        if(i==1) return R.drawable.r1;
        else if(i==2) return R.drawable.r2;
        else if(i==3) return R.drawable.r3;
        else if(i==4) return R.drawable.r4;
        else if(i==5) return R.drawable.r5;
        else if(i==6) return R.drawable.r6;
        else if(i==7) return R.drawable.r7;
        else if(i==8) return R.drawable.r8;
        else if(i==9) return R.drawable.r9;
        else if(i==10) return R.drawable.r10;
        else if(i==11) return R.drawable.r11;
        else if(i==12) return R.drawable.r12;
        else if(i==13) return R.drawable.r13;
        else if(i==14) return R.drawable.r14;
        else if(i==15) return R.drawable.r15;
        else if(i==16) return R.drawable.r16;
        else if(i==17) return R.drawable.r17;
        else if(i==18) return R.drawable.r18;
        else if(i==19) return R.drawable.r19;
        else if(i==20) return R.drawable.r20;
        else if(i==21) return R.drawable.r21;
        else if(i==22) return R.drawable.r22;
        else if(i==23) return R.drawable.r23;
        else if(i==24) return R.drawable.r24;
        else if(i==25) return R.drawable.r25;
        else if(i==26) return R.drawable.r26;
        else if(i==27) return R.drawable.r27;
        else if(i==28) return R.drawable.r28;
        else if(i==29) return R.drawable.r29;
        else if(i==30) return R.drawable.r30;
        else if(i==31) return R.drawable.r31;
        else if(i==32) return R.drawable.r32;
        else if(i==33) return R.drawable.r33;
        else if(i==34) return R.drawable.r34;
        else if(i==35) return R.drawable.r35;
        else if(i==36) return R.drawable.r36;
        else if(i==37) return R.drawable.r37;
        else if(i==38) return R.drawable.r38;
        else if(i==39) return R.drawable.r39;
        else if(i==40) return R.drawable.r40;
        else if(i==41) return R.drawable.r41;
        else if(i==42) return R.drawable.r42;
        else if(i==43) return R.drawable.r43;
        else if(i==44) return R.drawable.r44;
        else if(i==45) return R.drawable.r45;

        // Values outside 1 to 45 fall back to r1.
        return R.drawable.r1;
    }

}
