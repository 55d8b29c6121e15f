/*
 * Builds the standard privacy buckets from Android permission profiles. initFilters combines
 * permission selectors into one filter per category. For location, messages and contacts it also
 * builds a matcher that picks each app's description. initCategories then registers each category
 * under a plain name and, except for System, under a "(user)" name that also requires the user
 * assessment source. Both steps run in the constructor after the superclass has built the profile
 * store that getProfile reads, and the categories need the filters to exist first.
 */
package com.peltara.appadvisor;

import android.content.Context;

import com.peltara.gadgetguardian.R;
import com.peltara.assessment.Selector;
import com.peltara.assessment.AndSelector;
import com.peltara.assessment.OrSelector;
import com.peltara.assessment.EqualsSelector;
import com.peltara.scan.engine.source.DefaultAssessmentSource;

public class DefaultPrivacyRegistry extends PrivacyRegistry {

    private Selector locationFilter;
    private BucketMatcher locationMatcher;
    private Selector identityFilter;
    private Selector messagesFilter;
    private Selector contactsFilter;
    private Selector userFilter;
    private Selector systemFilter;
    private BucketMatcher messagesMatcher;
    private BucketMatcher contactsMatcher;
	private Selector accountsFilter;

    public DefaultPrivacyRegistry(Context context) {
        super(context);

        initFilters();
        initCategories();
    }

    private void initFilters() {
        // getProfile returns the stored profile for each permission name, or a fresh
        // DefaultProfile when the store has none. INTERNET and SEND_SMS form the second clause of
        // the location, identity and contacts filters.
        Profile internet = getProfile("android.permission.INTERNET");
        Profile send_sms = getProfile("android.permission.SEND_SMS");

        Profile location_coarse = getProfile("android.permission.ACCESS_COARSE_LOCATION");
        Profile location_fine = getProfile("android.permission.ACCESS_FINE_LOCATION");
        // Location bucket: coarse or fine location together with INTERNET or SEND_SMS; an app with
        // location but neither of the other two is left out.
        this.locationFilter = new AndSelector(new Selector[] {
                new OrSelector(new Selector[] {
                        new EqualsSelector(location_coarse),
                        new EqualsSelector(location_fine)
                }),
                new OrSelector(new Selector[] {
                        new EqualsSelector(internet),
                        new EqualsSelector(send_sms)
                })
        });
        // Fine is tried before coarse, so an app holding both gets the fine-location description.
        this.locationMatcher = new BucketMatcher(new Selector[] {
                new EqualsSelector(location_fine),
                new EqualsSelector(location_coarse)
        }, new String[] {context.getString(R.string.privacy_loc_desc_fine), context.getString(R.string.privacy_loc_desc_coarse)});
       
        Profile accounts = getProfile("android.permission.GET_ACCOUNTS");
        Profile owner_data = getProfile("android.permission.READ_OWNER_DATA");
        Profile phone_state = getProfile("android.permission.READ_PHONE_STATE");
        Profile use_credentials = getProfile("android.permission.USE_CREDENTIALS");
        // Identity bucket: any of accounts, owner data, phone state or credentials access,
        // together with INTERNET or SEND_SMS.
        this.identityFilter = new AndSelector(new Selector[] {
                new OrSelector(new Selector[] {
                        new EqualsSelector(accounts),
                        new EqualsSelector(owner_data),
                        new EqualsSelector(phone_state),
                        new EqualsSelector(use_credentials)                                          

                }),
                new OrSelector(new Selector[] {
                        new EqualsSelector(internet),
                        new EqualsSelector(send_sms)                 
                })
        });

        Profile read_sms = getProfile("android.permission.READ_SMS");
        Profile receive_mms = getProfile("android.permission.RECEIVE_MMS");
        Profile receive_sms = getProfile("android.permission.RECEIVE_SMS");
        // Messages bucket: SEND_SMS qualifies on its own, while reading or receiving SMS or MMS
        // qualifies only together with INTERNET.
        this.messagesFilter = new OrSelector(new Selector[] {
                new EqualsSelector(send_sms),
                new AndSelector(new Selector[] {
                        new OrSelector(new Selector[] {
                                new EqualsSelector(read_sms),
                                new EqualsSelector(receive_mms),
                                new EqualsSelector(receive_sms)
                        }),
                        new EqualsSelector(internet)
                }),
        });
        // Order sets priority: send plus any read or receive gives the general message text, send
        // alone gives the send text, and read or receive alone gives the receive text. Example:
        // SEND_SMS with RECEIVE_SMS matches the first selector even though the second would also
        // match.
        this.messagesMatcher = new BucketMatcher(new Selector[] {
                new AndSelector(new Selector[] {
                        new EqualsSelector(send_sms),
                        new OrSelector(new Selector[] {
                                new EqualsSelector(read_sms),
                                new EqualsSelector(receive_mms),
                                new EqualsSelector(receive_sms)
                        })
                }),
                new EqualsSelector(send_sms),
                new OrSelector(new Selector[] {
                        new EqualsSelector(read_sms),
                        new EqualsSelector(receive_mms),
                        new EqualsSelector(receive_sms)})
        }, new String[] {context.getString(R.string.privacy_msg_desc), context.getString(R.string.privacy_msg_desc_send), context.getString(R.string.privacy_msg_desc_recv)});

        Profile read_contacts = getProfile("android.permission.READ_CONTACTS");
        Profile write_contacts = getProfile("android.permission.WRITE_CONTACTS");
        // Contacts bucket: read or write contacts, together with INTERNET or SEND_SMS.
        this.contactsFilter = new AndSelector(new Selector[] {
                new OrSelector(new Selector[] {
                        new EqualsSelector(read_contacts),
                        new EqualsSelector(write_contacts)
                }),
                new OrSelector(new Selector[] {
                        new EqualsSelector(internet),
                        new EqualsSelector(send_sms)
                })
        });
        // Read and write together give the general contacts text; otherwise whichever one is
        // present picks the read or the write text.
        this.contactsMatcher = new BucketMatcher(new Selector[] {
                new AndSelector(new Selector[] {
                        new EqualsSelector(read_contacts),
                        new EqualsSelector(write_contacts)
                }),
                new EqualsSelector(read_contacts),
                new EqualsSelector(write_contacts)
        }, new String[] {context.getString(R.string.privacy_contacts_desc), context.getString(R.string.privacy_contacts_desc_read), context.getString(R.string.privacy_contacts_desc_write)});

        // Match assessments by their source: userFilter narrows the "(user)" buckets, and
        // systemFilter alone defines System.
        this.userFilter = new EqualsSelector(DefaultAssessmentSource.USER);
        this.systemFilter = new EqualsSelector(DefaultAssessmentSource.SYSTEM);
        
        // A second lookup of USE_CREDENTIALS. When the store lacks it, getProfile returns a new
        // DefaultProfile on each call, so this object is not the same as use_credentials.
        Profile use_credentials2 = getProfile("android.permission.USE_CREDENTIALS");
        Profile authenticate_accounts2 = getProfile("android.permission.AUTHENTICATE_ACCOUNTS");
        // Accounts bucket: credentials use or account authentication, with no INTERNET or SEND_SMS
        // condition, unlike the other permission buckets.
        this.accountsFilter = new OrSelector(new Selector[] {
        		new EqualsSelector(use_credentials2),
        		new EqualsSelector(authenticate_accounts2)
        		});
    }

    /**
     * Each PrivacyCategory takes its six strings in the order name, category name, header,
     * description, short description, dashboard description. One category object is shared by its
     * plain bucket and its "(user)" bucket.
     */
    private void initCategories() {
        PrivacyCategory location = new PrivacyCategory(context.getString(R.string.privacy_loc_name), context.getString(R.string.privacy_loc_category_name), context.getString(R.string.privacy_loc_header), context.getString(R.string.privacy_loc_desc), context.getString(R.string.privacy_loc_short_desc), context.getString(R.string.privacy_loc_dashboard_desc));
        registerWithMatcher("Location", location, this.locationFilter, this.locationMatcher);
        // The "(user)" variant ANDs the same filter with userFilter and reuses the location
        // matcher, so both buckets draw labels from the same selectors.
        registerWithMatcher("Location (user)", location, new AndSelector(new Selector[] {this.locationFilter, this.userFilter }), this.locationMatcher);

        PrivacyCategory identity = new PrivacyCategory(context.getString(R.string.privacy_id_name), context.getString(R.string.privacy_id_category_name), context.getString(R.string.privacy_id_header), context.getString(R.string.privacy_id_desc), context.getString(R.string.privacy_id_short_desc), context.getString(R.string.privacy_id_dashboard_desc));
        // Registered without a matcher, so entries in these buckets are labelled with the category
        // description.
        register("IdentityInfo", identity, this.identityFilter);
        register("IdentityInfo (user)", identity, new AndSelector(new Selector[]{this.identityFilter, this.userFilter }));

        PrivacyCategory messages = new PrivacyCategory(context.getString(R.string.privacy_msg_name), context.getString(R.string.privacy_msg_category_name), context.getString(R.string.privacy_msg_header), context.getString(R.string.privacy_msg_desc), context.getString(R.string.privacy_msg_short_desc), context.getString(R.string.privacy_msg_dashboard_desc));
        registerWithMatcher("Messages", messages, this.messagesFilter, this.messagesMatcher);
        registerWithMatcher("Messages (user)", messages, new AndSelector(new Selector[]{this.messagesFilter, this.userFilter }), this.messagesMatcher);

        PrivacyCategory contacts = new PrivacyCategory(context.getString(R.string.privacy_contacts_name), context.getString(R.string.privacy_contacts_category_name),context.getString(R.string.privacy_contacts_header), context.getString(R.string.privacy_contacts_desc) , context.getString(R.string.privacy_contacts_short_desc), context.getString(R.string.privacy_contacts_dashboard_desc));
        registerWithMatcher("Contacts", contacts, this.contactsFilter, this.contactsMatcher);
        registerWithMatcher("Contacts (user)", contacts, new AndSelector(new Selector[]{this.contactsFilter, this.userFilter }), this.contactsMatcher);

        // System has a single bucket, defined only by the system assessment source with no
        // permission condition.
        register("System", new PrivacyCategory(context.getString(R.string.privacy_sys_short_name), context.getString(R.string.privacy_sys_category_name), context.getString(R.string.privacy_sys_header), context.getString(R.string.privacy_sys_desc), context.getString(R.string.privacy_sys_short_desc), context.getString(R.string.privacy_sys_dashboard_desc)), this.systemFilter);
        
        PrivacyCategory accounts = new PrivacyCategory(context.getString(R.string.privacy_accounts_short_name), context.getString(R.string.privacy_accounts_category_name), context.getString(R.string.privacy_accounts_header), context.getString(R.string.privacy_accounts_desc), context.getString(R.string.privacy_accounts_short_desc), context.getString(R.string.privacy_accounts_dashboard_desc));
        register("Accounts", accounts, this.accountsFilter);
        // The "(user)" names registered in this method must stay identical to the strings
        // AppBucket.getIconResource compares, or the bucket falls back to the default icon.
        register("Accounts (user)", accounts, new AndSelector(new Selector[]{this.accountsFilter, this.userFilter }));
    }
}
