/*
 * Builds the profile tab: a photo, the user's name and balance, and a list of labelled entries
 * that open other screens or outside pages. onCreateView inflates the layout, attaches every click
 * listener, then loads the photo and name and fills the balance and labels from the default shared
 * preferences. The photo comes from the Google account when one is signed in, otherwise from the
 * Facebook profile; with no Firebase user, the login screen is opened instead. The social icons
 * prefer the installed Facebook, Instagram or Twitter app and fall back to the web.
 */
package com.quavatia.opium.euromillion;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.quavatia.opium.Activity.Cgu_Activity;
import com.quavatia.opium.Activity.First_time.Login_activity;
import com.quavatia.opium.Activity.Profile_Activity.Profile_Activity_About_us;
import com.quavatia.opium.Activity.Profile_Activity.Profile_Activity_Faq;
import com.quavatia.opium.Activity.Profile_Activity.Profile_Activity_My_account_Show;
import com.quavatia.opium.Activity.Profile_Activity.Profile_Activity_Settings;
import com.quavatia.opium.Activity.Profile_Activity.Profile_Activity_Withdraw;
import com.quavatia.opium.R;
import com.quavatia.opium.transform.PhotoTransform;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;

public class ProfileFragment extends Fragment
{

    TextView        myAccountText;
    ImageView       photoView;
    TextView        nameText;
    TextView        balanceText;
    /**
     * Page address and page id read by getFacebookUrl. The address serves both as the web fallback
     * and as the target wrapped in the newer app link.
     */
    public static  String  facebookPageUrl = "https://www.facebook.com/ExamplePage-000000000000000";
    public static  String  facebookPageId = "000000000000000";

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_profile, container, false);

        photoView = rootView.findViewById(R.id.photo_profil);
        nameText = rootView.findViewById(R.id.name);
        balanceText = rootView.findViewById(R.id.solde_to_show);
        final TextView balanceTitle = rootView.findViewById(R.id.solde_text);

        TextView accountTitle = rootView.findViewById(R.id.account_title);
        myAccountText = rootView.findViewById(R.id.my_account_text);
        TextView myMoneyWithdrawText = rootView.findViewById(R.id.withdraw_text);
        TextView settingsText = rootView.findViewById(R.id.settings_text);
        TextView othersText = rootView.findViewById(R.id.others_title);
        TextView rateOpiumText = rootView.findViewById(R.id.rate_opium_text);
        TextView helpText = rootView.findViewById(R.id.help_text);
        TextView cguText = rootView.findViewById(R.id.cgu_text);
        TextView aboutUsText = rootView.findViewById(R.id.aboutus_text);
        ImageView facebookIcon = rootView.findViewById(R.id.facebook);
        ImageView instagramIcon = rootView.findViewById(R.id.instagram);
        ImageView twitterIcon = rootView.findViewById(R.id.twitter);

        // Only the balance text uses the bundled font.
        Typeface custom_font = ResourcesCompat.getFont(getActivity(), R.font.arlrdbd);
        balanceText.setTypeface(custom_font);

        myAccountText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent myAccountShow = new Intent(getActivity(), Profile_Activity_My_account_Show.class);
                // This entry opens its screen without a transition animation; the other entries
                // use the default.
                myAccountShow.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(myAccountShow);
            }
        });

        myMoneyWithdrawText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent myMoneyWithdraw = new Intent(getActivity(), Profile_Activity_Withdraw.class);
                startActivity(myMoneyWithdraw);
            }
        });

        settingsText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent settings = new Intent(getActivity(), Profile_Activity_Settings.class);
                startActivity(settings);
            }
        });

        rateOpiumText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Open the app's store page, or its web page if no store app can handle it
                Uri uri = Uri.parse("market://details?id=" + getContext().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

                // NO_HISTORY keeps the store page off the history stack once the user leaves it;
                // NEW_DOCUMENT together with MULTIPLE_TASK opens it in a task of its own.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try
                {
                    startActivity(goToMarket);
                }
                catch (ActivityNotFoundException e)
                {
                    // Reached when no installed app handles the market scheme; the same package
                    // name is then opened on the web store page.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getContext().getPackageName())));
                }
            }
        });

        helpText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent getHelp = new Intent(getActivity(), Profile_Activity_Faq.class);
                startActivity(getHelp);
            }
        });

        cguText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // The intent is built from the application context, but the fragment's
                // startActivity launches it from the host activity.
                Intent cgu = new Intent(FacebookSdk.getApplicationContext(), Cgu_Activity.class);
                cgu.putExtra("first_time", false);
                startActivity(cgu);
            }
        });

        aboutUsText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent aboutUs = new Intent(getActivity(), Profile_Activity_About_us.class);
                startActivity(aboutUs);
            }
        });

        facebookIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
                // getFacebookUrl returns either an app link or the web page, so this one
                // ACTION_VIEW intent reaches the Facebook app or a browser.
                String facebookUrl = getFacebookUrl(getActivity());
                facebookIntent.setData(Uri.parse(facebookUrl));
                startActivity(facebookIntent);
            }
        });

        instagramIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Uri uri = Uri.parse("http://instagram.com/_u/example_app");
                Intent instagramIntent = new Intent(Intent.ACTION_VIEW, uri);

                // Limiting the intent to the Instagram package makes startActivity throw
                // ActivityNotFoundException when that app is missing, which switches to the web
                // profile below.
                instagramIntent.setPackage("com.instagram.android");

                try
                {
                    startActivity(instagramIntent);
                } catch (ActivityNotFoundException e)
                {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://instagram.com/example_app")));
                }
            }
        });

        twitterIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = null;
                try
                {
                    // get the Twitter app if possible
                    getActivity().getPackageManager().getPackageInfo("com.twitter.android", 0);
                    // Reached only when getPackageInfo succeeded, meaning the Twitter app is
                    // installed. Otherwise it throws NameNotFoundException, which the broad
                    // handler below catches.
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=000000000000000000"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } catch (Exception e)
                {
                    // no Twitter app, revert to browser
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/example_app"));
                }
                getActivity().startActivity(intent);
            }
        });
        // With no Firebase user signed in, loadProfilePhoto starts Login_activity and showUserName
        // shows nothing. The view is still built and returned.
        loadProfilePhoto();
        showUserName();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext());
        String langue = preferences.getString("langue","");
        // When no balance is saved, the default of -1 is shown as "$ -1.00".
        Float solde = preferences.getFloat("money", -1);
        // Always shows two decimals: 12.5 becomes "$ 12.50" and 3.456 becomes "$ 3.46".
        String balance = "$ " + new DecimalFormat("0.00").format(solde);
        balanceText.setText(balance);

        if (langue != null)
        {
            // Only "FR" selects French; any other value gives the English labels.
            if (langue.equals("FR"))
            {
                balanceTitle.setText("Solde");
                accountTitle.setText("Compte");
                myAccountText.setText("Mon compte");
                myMoneyWithdrawText.setText("Retirer mon argent");
                settingsText.setText("Réglage");
                othersText.setText("Autres");
                rateOpiumText.setText("Noter Opium");
                helpText.setText("F.A.Q");
                cguText.setText("Condition générales");
                aboutUsText.setText("A propos de nous");
            }
            else
            {
                balanceTitle.setText("Balance");
                accountTitle.setText("Account");
                myAccountText.setText("My account");
                myMoneyWithdrawText.setText("Withdraw my money");
                settingsText.setText("Settings");
                othersText.setText("Others");
                rateOpiumText.setText("Rate Opium");
                helpText.setText("F.A.Q");
                cguText.setText("General conditions");
                aboutUsText.setText("About us");
            }

        }
        return rootView;
    }

    /**
     * Prefers the last Google sign-in, then the current Facebook profile; with neither, no photo
     * is loaded into photoView. Both sources go through PhotoTransform before Picasso places the
     * image in photoView.
     */
    private void loadProfilePhoto()
    {
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        FirebaseUser currentUser = mAuth.getCurrentUser();

        Profile mProfile = Profile.getCurrentProfile();

        // With no Firebase user, the login screen is started and the photo is left unloaded.
        if (currentUser == null)
            startActivity(new Intent(getContext(), Login_activity.class));
        else
        {
            if (GoogleSignIn.getLastSignedInAccount(getActivity()) != null)
            {
                GoogleSignInAccount acct = GoogleSignIn.getLastSignedInAccount(getActivity());
                Picasso.with(FacebookSdk.getApplicationContext())
                        .load(acct.getPhotoUrl())
                        .transform(new PhotoTransform())
                        .into(photoView);

            } else if (mProfile != null)
            {
                // Graph picture address built from the Facebook profile id, asking for the large
                // size.
                String photoUrl = "https://graph.facebook.com/" + mProfile.getId() + "/picture?type=large";
                Picasso.with(FacebookSdk.getApplicationContext())
                        .load(photoUrl)
                        .transform(new PhotoTransform())
                        .into(photoView);
            } else
            {
                GoogleSignIn.getLastSignedInAccount(getActivity());
            }
        }
    }

    private void showUserName()
    {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext());
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        if (mAuth.getCurrentUser() == null)
            return; // loadProfilePhoto has already opened Login_activity
        else
        {
            String firstName = preferences.getString("first_name", "");
            String lastName = preferences.getString("last_name", "");
            // The saved first and last names are joined with one space, so a missing last name
            // leaves a trailing space.
            nameText.setText(firstName + " " + lastName);
        }
    }

    // Link to the page in the Facebook app when it is installed and enabled, else to the web page
    public String getFacebookUrl(Context context)
    {
        int code = 0;

        final PackageManager packageManager = context.getPackageManager();
        try
        {
            // getPackageInfo throws NameNotFoundException when the Facebook app is not installed;
            // that exception is caught below and yields the web URL.
            code = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            boolean activated = packageManager.getApplicationInfo("com.facebook.katana", 0).enabled;
            if (activated)
            {
                // Installed versions with a versionCode of 3002850 or above get a facewebmodal
                // link that wraps the page URL; older versions get a page link built from the id.
                if (code >= 3002850)
                    return "fb://facewebmodal/f?href=" + facebookPageUrl;
                else
                    return "fb://page/" + facebookPageId;
            } else
                return facebookPageUrl;
        }
        catch(PackageManager.NameNotFoundException e)
        {
            return facebookPageUrl;
        }
    }
}
