/*
 * Holds one service session's channel groups, programs, videos, categories and favorites, filling
 * them from JSON responses and answering lookups for the UI. Most load methods first clear or
 * reset their own collection, then rebuild it from a JSONObject whose keys come from the static
 * strings table by index. loadChannelGroups puts an aggregate group at index 0 that holds copies
 * of every other group's channels. findChannel, findChannelByNumber, getFavoriteChannels and
 * loadChannelsFromJson look channels up only in that aggregate, so they find nothing until
 * loadChannelGroups has run. Program lists are stored and read under currentChannelId, so
 * setChannelId must come before loadPrograms and getCurrentPrograms.
 */
package de.almenex.NasheTVBox.service;

import android.content.Context;
import android.graphics.Color;
import android.widget.Toast;

import de.almenex.NasheTVBox.AppSettings2;
import de.almenex.NasheTVBox.ChannelSelectionStore;
import de.almenex.NasheTVBox.ContentType;
import de.almenex.NasheTVBox.R;
import de.almenex.NasheTVBox.RequestType;
import de.almenex.NasheTVBox.ServiceType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the ServiceResponse for one session and owns every list it returns, so callers get the
 * live lists from most getters rather than copies.
 */
public class ChannelRepository implements ServiceResponse{

    /**
     * Written only by parseTitle, which resets it to empty before each parse.
     */
    private String title = "";

    /**
     * Starts with empty collections, no player, no current channel (-1) and one page, so getters
     * never see null lists before the first load.
     */
    public ChannelRepository(){

        this.mainQuery = new Option();
        this.altQuery = new Option();
        this.summary = "";

        this.channelGroups = new ArrayList<ChannelList>();
        this.templateGroups = new ArrayList<IndexLabel>();

        this.videos = new ArrayList<Video>();

        this.player = null;

        this.loadState = RequestType.NONE;
        this.description = "";
        this.setActive(false);
        this.errorCode = "";
        this.errorMessage = "";

        this.channels = new ArrayList<Channel>();

        this.pageCount = 1;

        this.programsByChannel = new HashMap<Integer, ArrayList<Program>>();

        this.favoriteIds = new ArrayList<Integer>();

        this.infoText = "";
        this.logoUrlTemplate = "";
        this.ready = false;
        this.currentChannelId = -1;

        this.categoryTree = new ServiceConfig();
        this.recentVideos = new ArrayList<Video>();

        this.copyGroupsSource = new ArrayList<ChannelList>();
    }

    @Override
    public String getErrorMessage() {
        return this.errorMessage;
    }

    @Override
    public String getErrorCode() {
        return this.errorCode;
    }

    @Override
    public boolean isReady(){
        return this.ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    @Override
    public boolean isActive(){
        return this.active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public int getChannelId(){
        return this.currentChannelId;
    }

    /**
     * Always 0, while getUpdateTime asks AppServices for its timestamp.
     */
    @Override
    public long getTimestamp() {
        return 0;
    }

    @Override
    public ServiceType getSession(){
        // Always reports Service1, whatever data was loaded.
        return ServiceType.Service1;
    }

    /**
     * Only stored and returned through setLoadState and getLoadState; nothing in this class
     * branches on it.
     */
    private RequestType loadState;
    private String description;
    private boolean ready;
    private boolean active;
    private String errorCode;
    private String errorMessage;

    private ArrayList<Channel> channels;

    /**
     * Number of video pages from the last loadVideos; it stays 1 when the response has no paging
     * data or reports zero records.
     */
    private int pageCount;
    /**
     * Program lists keyed by the channel that was current when loadPrograms ran, not by an id
     * taken from the response.
     */
    private HashMap<Integer, ArrayList<Program>> programsByChannel;

    /**
     * Channel ids in the order the favorites response lists them, duplicates and ids with no known
     * channel included.
     */
    private ArrayList<Integer> favoriteIds;

    /**
     * Taken from the header object by loadChannelGroups and written as the logo URL of every
     * grouped channel.
     */
    private String infoText;
    /**
     * Taken from the header object by loadGroupsWithHeader and applied to channels in
     * copyGroupsSource only.
     */
    private String logoUrlTemplate;

    private ServiceConfig categoryTree;

    private ArrayList<Video> recentVideos;

    /**
     * Used when isTV is false; altQuery below serves isTV true, in both getQuery and
     * loadQueryState.
     */
    private Option mainQuery;
    private Option altQuery;

    private String summary;

    /**
     * Filled by loadGroupsWithHeader, separate from channelGroups; index 0 is its own aggregate
     * group.
     */
    private ArrayList<ChannelList> copyGroupsSource;

    /**
     * Replaces the previous player with a new ProgramInfo built from the response on every call.
     */
    public void loadAdditionalData(JSONObject jsnDataObj) {
        player = new ProgramInfo(jsnDataObj);
    }

    public long getUpdateTime() {
        return AppServices.getInstance().getTimestamp();
    }

    public ProgramInfo getPlayer() {
        return player;
    }

    private ProgramInfo player;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getSummary() {
        return summary;
    }

    public ArrayList<Channel> getChannels() {
        return channels;
    }

    public ArrayList<Integer> getFavoriteIds() {
        return favoriteIds;
    }

    public String getInfoText() {
        return infoText;
    }

    public ServiceConfig getCategoryTree() {
        return categoryTree;
    }

    /**
     * Returns empty for a null object or when the key at strings[1] is present. Otherwise it reads
     * the text at strings[4], blanks it when it equals strings[3], and otherwise replaces
     * strings[2] with strings[5] and keeps only the part before the first match of strings[0].
     */
    public String parseTitle(JSONObject jsnDataObj) {
        title = "";
        if (jsnDataObj == null) {
            return title;
        }

        if (!jsnDataObj.has(strings[1])) {
            try {
                title = jsnDataObj.getString(strings[4]);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (title.equals(strings[3])) {
                title = "";
            } else {
                title = title.replace(strings[2], strings[5]);
                // String.split takes a regular expression, and element 0 always exists, so the
                // text before the first match is kept.
                title = title.split(strings[0])[0];
            }
        }
        return title;
    }

    /**
     * Same reading as parseTitle but without the comparison against strings[3], and the replace
     * and split also run on the empty result.
     */
    public String parseSummary(JSONObject jsnDataObj) {
        summary = "";
        if (jsnDataObj == null) {
            return summary;
        }

        if (!jsnDataObj.has(strings[1])) {
            try {
                summary = jsnDataObj.getString(strings[4]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        summary = summary.replace(strings[2], strings[5]);
        summary = summary.split(strings[0])[0];
        return summary;
    }

    /**
     * Stores into the description field instead of returning; a missing value is caught and
     * printed, leaving it empty.
     */
    public void parseDescription(JSONObject jsnDataObj) throws JSONException {
        description = "";
        if (jsnDataObj == null || jsnDataObj.has(strings[1])) {
            return;
        }

        try {
            description = jsnDataObj.getString(strings[4]);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Trimming is skipped for empty text, so an absent description stays empty.
        if (!description.equals("")) {
            description = description.replace(strings[2], strings[5]);
            description = description.split(strings[0])[0];
        }
    }

    /**
     * Returns the value of the first channel with this id in channelGroups order, which after
     * loadChannelGroups is the aggregate copy at index 0; returns 0 when no group holds it.
     */
    public long getChannelLastUpdated(int channelId) {
        long time = 0;

        if (this.channelGroups != null) {
            for (int i = 0; i < this.channelGroups.size(); i++) {
                ArrayList<Channel> cgList = this.channelGroups.get(i).getChannels();
                if (cgList == null) {
                    continue;
                }
                for (int idx = 0; idx < cgList.size(); idx++) {
                    Channel chItem = cgList.get(idx);
                    if (chItem != null && chItem.getChannelId() == channelId) {
                        time = chItem.getLastUpdated();
                        return time;
                    }
                }
            }
        }
        return time;
    }

    /**
     * Matches on the channel number, not the id, and searches only the aggregate group 5668;
     * returns null when that group is missing or has no match.
     */
    public Channel findChannelByNumber( long channelId){
        Channel chItem = null;

        int idx = 0;

        for (idx = 0; idx < channelGroups.size(); idx++) {
            ChannelList cg = channelGroups.get(idx);
            if (cg.getGroupId() == 5668) {
                break;
            }
        }

        // The loop runs to the end when no group has id 5668, which this check turns into null.
        if (idx >= channelGroups.size()) {
            return null;
        }

        ArrayList<Channel> cgList = channelGroups.get(idx).getChannels();

        for (int idx2 = 0; idx2 < cgList.size(); idx2++) {
            chItem = cgList.get(idx2);
            if( chItem.getChannelNumber() == channelId)
                return chItem;
        }

        return  null;
    }

    public void setErrorCode(String imageUrl) {
        this.errorCode = imageUrl;
    }

    public void setErrorMessage(String message) {
        this.errorMessage = message;
    }

    public RequestType getLoadState() {
               return loadState;
    }

    public void setLoadState(RequestType loadState) {
        this.loadState = loadState;
    }

    /**
     * Falls back to the login_failed resource text when no error message was set.
     */
    @Override
    public void showErrorToast(Context context) {

               String msg = getErrorMessage();
        if( msg.equals("")){
            msg = context.getResources().getString(R.string.login_failed);
        }

        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public  ArrayList<Video> getVideos(){
        return videos;
    }

    /**
     * Builds a new list holding the same IndexLabel objects, so callers can change the list
     * without touching templateGroups.
     */
    public ArrayList<IndexLabel> getTemplateGroups() {
        ArrayList<IndexLabel> categoryList =  new ArrayList<IndexLabel>();
        for( int idx = 0; idx < this.templateGroups.size(); idx++){
            categoryList.add( this.templateGroups.get(idx) );
        }
        return categoryList;
    }

    /**
     * Prepends a new group 5673 labelled with allCategoriesLabel and color -1, then adds a
     * ChannelList copy of every entry in copyGroupsSource, its aggregate at index 0 included.
     */
    public ArrayList<ChannelList> getCopiedGroups() {
        ArrayList<ChannelList> groupList = new ArrayList<ChannelList>();

        ChannelList cg = new ChannelList();
        cg.setGroupId(5673);
        cg.setName(AppSettings2.allCategoriesLabel);
        cg.setColor(-1);
        cg.setShortName(AppSettings2.allCategoriesLabel);
        groupList.add(cg);

        for (ChannelList source : this.copyGroupsSource) {
            groupList.add(new ChannelList(source));
        }
        return groupList;
    }

    /**
     * Flattens every copyGroupsSource group, aggregate included, so after loadGroupsWithHeader
     * each grouped channel appears both as its original and as its aggregate copy.
     */
    public ArrayList<Channel> getCopiedGroupChannels() {
        ArrayList<Channel> result = new ArrayList<Channel>();

        for (int i = 0; i < this.copyGroupsSource.size(); i++) {
            ArrayList<Channel> chList = this.copyGroupsSource.get(i).getChannels();
            for (int idx = 0; idx < chList.size(); idx++) {
                result.add(chList.get(idx));
            }
        }
        return result;
    }

    /**
     * Visits every group rather than stopping at the first match, so the aggregate copy and the
     * originals are all changed.
     */
    public  void setChannelLastUpdated(long channelId){

        if(this.channelGroups != null) {
            for (int i = 0; i < this.channelGroups.size(); i++) {
                ArrayList<Channel> cgList = this.channelGroups.get(i).getChannels();
                if (cgList == null) {
                    continue;
                }
                for (int idx = 0; idx < cgList.size(); idx++) {
                    Channel chItem = cgList.get(idx);
                    if (chItem != null && chItem.getChannelId() == channelId) {
                        chItem.setLastUpdated(channelId);
                    }
                }
            }
        }
    }

    /**
     * Touches only the flat channels list built by loadChannelsFromJson, not channelGroups.
     */
    public void setListedChannelFavorite(long chId, boolean adult) {

        if (this.channels != null) {
            for (int idx = 0; idx < this.channels.size(); idx++) {
                Channel chItem = this.channels.get(idx);
                if (chItem != null) {
                    if (chItem.getChannelId() == chId) {
                        chItem.setFavorite(adult);
                    }
                }
            }
        }
    }

    /**
     * Changes every copy of the channel in all groups except group 5671, the aggregate copies
     * included.
     */
    public  void setChannelFavorite(long chId, boolean adult){
        if(this.channelGroups != null) {

            for (int i = 0; i < this.channelGroups.size(); i++) {
                ChannelList cg = this.channelGroups.get(i);
                if (cg.getGroupId() != 5671) {
                    ArrayList<Channel> cgList = this.channelGroups.get(i).getChannels();
                    for (int idx = 0; idx < cgList.size(); idx++) {
                        Channel chItem = cgList.get(idx);
                        if (chItem != null) {
                            if (chItem.getChannelId() == chId) {
                                chItem.setFavorite(adult);
                            }
                        }
                    }
                }
            }
        }
    }

    public ArrayList<ChannelList> getChannelGroups() {
        return this.channelGroups;
    }

    private ArrayList<ChannelList> channelGroups;
    private ArrayList<IndexLabel> templateGroups;
    private ArrayList<Video> videos;

    /**
     * Returns null when nothing was loaded for the current channel, including when no channel is
     * selected (-1).
     */
    public  ArrayList<Program> getCurrentPrograms() {

        return getPrograms(getChannelId());
    }

    /**
     * Resolves each favorite id through findChannel in favoriteIds order and drops ids with no
     * aggregate entry; the result holds the aggregate's own Channel objects.
     */
    public ArrayList<Channel> getFavoriteChannels() {

        ArrayList<Channel> result = new ArrayList<Channel>();

        if( this.favoriteIds != null) {

            Iterator<Integer> it = this.favoriteIds.iterator();
            while (it.hasNext()) {

                Channel ch = findChannel( Long.valueOf(it.next()));

                if (ch != null) {
                    result.add(ch);
                }
            }
        }
        return result;
    }

    /**
     * Returns the stored list itself, or null when the channel has no entry.
     */
    public  ArrayList<Program> getPrograms( int channelId){

        ArrayList<Program> progList = null;

        if( this.programsByChannel.containsKey( channelId)){
            progList = this.programsByChannel.get( channelId);
        }

        return progList;
    }


    public ArrayList<Video>  getRecentVideos(){
        return recentVideos;
    }

        /**
         * XORs each char of the array in place with a key picked by its index modulo 5, then
         * interns the result; the array passed in is overwritten.
         */
        private static String decryptString(char[] ac)
    {
        int i = ac.length;
        for(int j = 0; i > j; j++)
        {
            int l = ac[j];
            char c;
            int k;
            switch(j % 5)
            {
            default:
                k = 112;
                break;

            case 0: // '\0'
                k = 63;
                break;

            case 1: // '\001'
                k = 6;
                break;

            case 2: // '\002'
                k = 53;
                break;

            case 3: // '\003'
                k = 100;
                break;
            }
            c = (char)(l ^ k);
            ac[j] = c;
        }

        return (new String(ac)).intern();
    }

    /**
     * A one-character input gets one more XOR before decryptString sees it; longer inputs pass
     * through unchanged.
     */
    private static char[] stringToChars(String s)
    {
        char ac[] = s.toCharArray();
        if(ac.length < 2)
        {
            char c = ac[0];
            ac[0] = (char)(c ^ 0x70);
        }
        return ac;
    }

    /**
     * Key table built once at class load; the parse methods read JSON fields by index into it, so
     * reordering entries changes which fields every method reads.
     */
    private static final String strings[] = {
        decryptString(stringToChars("")), decryptString(stringToChars("")), decryptString(stringToChars("")), decryptString(stringToChars("")), decryptString(stringToChars("")), decryptString(stringToChars("")), decryptString(stringToChars("")), decryptString(stringToChars("")), decryptString(stringToChars("")), decryptString(stringToChars("")),
        decryptString(stringToChars("")), decryptString(stringToChars("")), decryptString(stringToChars("")), decryptString(stringToChars("")), decryptString(stringToChars("")), decryptString(stringToChars("")), decryptString(stringToChars("")), decryptString(stringToChars("")), decryptString(stringToChars("")), decryptString(stringToChars("")),
        decryptString(stringToChars("")), decryptString(stringToChars("")), decryptString(stringToChars("")), decryptString(stringToChars("")), decryptString(stringToChars("")), decryptString(stringToChars("")), decryptString(stringToChars("")), decryptString(stringToChars("")), decryptString(stringToChars("")), decryptString(stringToChars("")),
        decryptString(stringToChars(""))
    };


    /**
     * Drops the current channel's programs first, so a response without the key at strings[10]
     * leaves that channel with none. Only the first element of that array is read; an empty array
     * makes getJSONObject(0) throw. Programs are stored under the current channel id.
     */
    public void loadPrograms(JSONObject jsnDataObj) throws JSONException
    {
        removeProgramsFor(getChannelId());

        if( jsnDataObj.has(strings[10]))
        {
            ArrayList<Program> programList = new ArrayList<Program>();

            Program objData = null;

            JSONArray progItems = null;

            try{
                progItems = jsnDataObj.getJSONArray(strings[10]);
            }
            catch(JSONException e){
                e.printStackTrace();
            }
            if(progItems != null){
                JSONObject objItem = progItems.getJSONObject( 0);
                if( objItem != null){
                    long serverTime = 0;
                    // The default stamp comes from strings[15]; the line below replaces it with
                    // the channel's sequence when the id at strings[9] resolves in the aggregate.
                    if (objItem.has(strings[15])){
                        serverTime = objItem.getInt(strings[15]);
                    }

                    if (objItem.has(strings[9])) {
                        Channel chItem  = this.findChannel(objItem.getInt(strings[9]));
                        if( chItem != null)
                            serverTime = chItem.getSequence();
                    }

                    JSONArray objDataArray = objItem.getJSONArray(strings[20]);

                    if( objDataArray != null)
                    {
                        if( objDataArray.length() > 0)
                        {
                            for (int i = 0; i < objDataArray.length(); i++)
                            {
                                // A program that fails to parse is printed and skipped, so the
                                // remaining entries still load.
                                try {
                                    objData = new Program(objDataArray.getJSONObject(i));
                                    objData.setUpdateTime(serverTime);
                                    programList.add(objData);
                                }catch(JSONException e){
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    this.programsByChannel.put(getChannelId(), programList);
                }
            }
        }
    }

    /**
     * Does nothing when no list is stored for the id.
     */
    public void removeProgramsFor(int chId){
        if (programsByChannel.containsKey(chId)) {
            programsByChannel.remove(chId);
        }
    }

    public Option getQuery(boolean isTV) {

        Option query;

         if( !isTV)
            query = this.mainQuery;
        else
            query = this.altQuery;

        return query;
    }

    /**
     * Resets the selected query before parsing, so an error response (key strings[1] present)
     * leaves it reset rather than unchanged. A missing id gives -1 and a missing name gives empty.
     * The main query reads its name from strings[24] and the alternate one from strings[30].
     */
    public void loadQueryState(JSONObject jsnDataObj, boolean isTV) {

        if( jsnDataObj == null)
            return;

        if( !isTV )
            this.mainQuery.reset();
        else
            this.altQuery.reset();

        if( !jsnDataObj.has(strings[1]))
        {
            int queryId = -1;
            try
            {
                if (jsnDataObj.has(strings[9]))
                    queryId = jsnDataObj.getInt(strings[9]);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }


            String name = "";

            try
            {
                if (!isTV )
                {
                    if (jsnDataObj.has(strings[24]))
                        name =jsnDataObj.getString(strings[24]);
                }
                else if (jsnDataObj.has(strings[30]))
                    name = jsnDataObj.getString(strings[30]);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

            // A new Option object replaces the field, so a reference obtained earlier from
            // getQuery keeps the old values.
            if( !isTV )
                this.mainQuery = new Option( queryId, name, isTV);
            else
                this.altQuery = new Option( queryId, name, isTV);

        }
    }

    public void checkPlayable( JSONObject jsnDataObj) {

            if( jsnDataObj == null)
                return;

            if( jsnDataObj.has(strings[1]))
                return;

            String status = "";
            try
            {
                if (jsnDataObj.has(strings[24]))
                    status = jsnDataObj.getString(strings[24]);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

            if( status.equalsIgnoreCase(strings[25]))
            {
            }

    }

    /**
     * Clears the category tree and templateGroups first, so a null response leaves both empty.
     * templateGroups then mirrors the tree's menu items, id and name, in the same order.
     */
    public void loadCategories( JSONObject jsnDataObj) throws JSONException {

        this.categoryTree.clearAll();
        this.templateGroups.clear();
        JSONObject objData = null;

        if (jsnDataObj != null) {


            try {
                objData = jsnDataObj.getJSONObject(strings[7]);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            this.categoryTree.parseJson(objData);

            ArrayList<NamedItem> menuItems = this.categoryTree.getMenuItems();
            for (NamedItem menuItem : menuItems) {

                IndexLabel cgItem = new IndexLabel(menuItem.getId(), menuItem.getName());
                this.templateGroups.add(cgItem);
            }
        }
    }

    /**
     * Rebuilds channelGroups as aggregate (index 0), VOD (1), favorites (2), recent programs (3),
     * then one group per parsed category colored by its position, then radio last. Every channel
     * outside the aggregate gets the header logo URL, its group's name, id and color, and a copy
     * is added to the aggregate.
     */
    public void loadChannelGroups(JSONObject jsnDataObj)
    {
        channelGroups.clear();

        JSONObject objData = null;
        if (jsnDataObj.has(strings[23]))
        {

            try
            {
                objData = jsnDataObj.getJSONObject(strings[23]);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }

        try
        {
            if ((objData != null) && (objData.has(strings[21])))
                infoText = objData.getString(strings[21]);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        // the first group collects the channels of all other groups
        ChannelList cg = new ChannelList();
        cg.setGroupId(5668);
        cg.setName(AppSettings2.allGroupsLabel);
        channelGroups.add(cg);

        ChannelList cgVod = new ChannelList();
        cgVod.setGroupId(5672);
        cgVod.setName(AppSettings2.vodLabel);
        channelGroups.add(cgVod);

        ChannelList cgFavorites = new ChannelList();
        cgFavorites.setGroupId(5669);
        cgFavorites.setName(AppSettings2.favoritesLabel);
        channelGroups.add(cgFavorites);

        ChannelList cgRecentVideos = new ChannelList();
        cgRecentVideos.setGroupId(5677);
        cgRecentVideos.setName(AppSettings2.recentProgramsLabel);
        channelGroups.add(cgRecentVideos);


        JSONArray categoryList = null;

        if (jsnDataObj != null)
        {
            try
            {
                categoryList = jsnDataObj.getJSONArray(strings[7]);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }

        if ((categoryList != null) && (categoryList.length() > 0))
        {

                boolean onlyTV = false;
                for (int i = 0; i < categoryList.length(); i++ ){


                      cg = new ChannelList();

                    try
                    {
                        // A category that fails to parse is still added as an empty group, so
                        // later category indexes and colors do not shift.
                        cg.parse(categoryList.getJSONObject(i));
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }



                  cg.setColor( AppSettings2.getColorFromTable(i));
                  channelGroups.add(cg);

                    if (!onlyTV){

                        onlyTV = true;
                    }

                }

        }


        cg = new ChannelList();
        cg.setGroupId(5678);
        cg.setName(AppSettings2.radioChannelsLabel);
        cg.setColor(-1);
        cg.setShortName(AppSettings2.radioChannelsLabel);
        channelGroups.add(cg);

        // One marker color for all aggregate copies, replacing their group colors.
        int markerColor = Color.parseColor(strings[22]);
        for (int idxCG = 0; idxCG < channelGroups.size(); idxCG++) {

            cg = channelGroups.get(idxCG);

            // Skipping the aggregate keeps it from copying its own entries back into itself while
            // it grows.
            if ((cg != null) && (cg.getGroupId() != 5668)) {

                ArrayList<Channel> chList = channelGroups.get(idxCG).getChannels();
                for (int idxChannel = 0; idxChannel < chList.size(); idxChannel++) {

                    Channel chItem = chList.get(idxChannel);
                    chItem.setLogoUrl(infoText);
                    chItem.setGroupName(cg.getName());
                    // The position field receives the group id, so each channel remembers which
                    // group it came from.
                    chItem.setPosition(cg.getGroupId());
                    chItem.setColor(cg.getColor());

                    Channel allGroupCopy = new Channel(chItem);
                    allGroupCopy.setColor(markerColor);
                    allGroupCopy.setFavorite(false);

                    // Both the original and the copy are cleared and then set from the TV
                    // selection, so favorite flags follow ChannelSelectionStore, not the response.
                    chItem.setFavorite( false);
                    boolean isFavorite = ChannelSelectionStore.getInstance().contains( allGroupCopy.getChannelId(), ContentType.TV);

                    if ( isFavorite)
                    {
                    allGroupCopy.setFavorite(true);
                    chItem.setFavorite( true);
                    }

                    ArrayList<Channel> allList = channelGroups.get(0).getChannels();
                    // List.contains uses Channel.equals, so a channel listed in several groups is
                    // added once only if equals treats those copies as equal.
                    if (!allList.contains(allGroupCopy)) {
                        allList.add(allGroupCopy);
                    }
                }
            }
        }

        cg = this.channelGroups.get(0);
        // Sorting runs after all copies are in, giving the aggregate the order of
        // AllChannelsComparator, not the response order.
        Collections.sort(cg.getChannels(), new AllChannelsComparator(this));
    }

    /**
     * Builds copyGroupsSource like loadChannelGroups but with no fixed groups besides the
     * aggregate, no colors, no favorite flags and no sorting.
     */
    public void loadGroupsWithHeader(JSONObject jsnDataObj)
    {
        copyGroupsSource.clear();

        JSONObject objData = null;
        if (jsnDataObj.has(strings[23]))
        {

            try
            {
                objData = jsnDataObj.getJSONObject(strings[23]);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }

        try
        {
            if ((objData != null) && (objData.has(strings[21])))
                logoUrlTemplate = objData.getString(strings[21]);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        // the first group collects the channels of all other groups
        ChannelList cg = new ChannelList();
        cg.setGroupId(5668);
        cg.setName(AppSettings2.allGroupsLabel);
        copyGroupsSource.add(cg);

        JSONArray jsnDataArray = null;
        try {
            jsnDataArray = jsnDataObj.getJSONArray(strings[7]);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if ((jsnDataArray != null) && (jsnDataArray.length() > 0))
        {

            for (int i = 0; i < jsnDataArray.length(); i++)
            {
                ChannelList cgItems = new ChannelList();

                try
                {
                    cgItems.parse(jsnDataArray.getJSONObject(i));
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                copyGroupsSource.add(cgItems);
            }

        }


        for (int idxCG = 0; idxCG < copyGroupsSource.size(); idxCG++)
        {
            cg = copyGroupsSource.get(idxCG);
            if (cg.getGroupId() != 5668)
            {
                ArrayList<Channel> chList = cg.getChannels();
                for (int idxChannel = 0; idxChannel < chList.size(); idxChannel++)
                {
                    final Channel chItem = chList.get(idxChannel);
                    chItem.setLogoUrl(this.logoUrlTemplate);

                    Channel allGroupCopy = new Channel(chItem);
                    ArrayList<Channel> allList = copyGroupsSource.get(0).getChannels();

                    // No duplicate check here, so a channel in two groups gets two aggregate
                    // copies.
                    allList.add(allGroupCopy);
                }
            }
        }
    }

    /**
     * Clears videos and resets pageCount to 1, then works out the page count by ceiling division.
     * With 45 records at 20 per page it gets 45/20 = 2, and the remainder 5 makes it 3. On page 1
     * of 3 only a next-page marker is appended; on page 3 of 3 only a previous-page marker is
     * prepended.
     */
    public void loadVideos(JSONObject jsnDataObj)
            throws JSONException
    {
        videos.clear();
        this.pageCount = 1;
        JSONObject objData; if (jsnDataObj != null)
        {
            boolean isFirst = false;
            boolean isLast = false;
            if (jsnDataObj.has(strings[18]))
            {
                objData = jsnDataObj.getJSONObject(strings[18]);
                if (( objData.has(strings[16])) && (objData.has(strings[17]))) {
                    int perPageCount = objData.getInt(strings[16]);
                    int recordCount = objData.getInt(strings[17]);
                    if( recordCount != 0){

                        this.pageCount = recordCount/perPageCount;
                        if(recordCount%perPageCount != 0){
                            this.pageCount++;
                        }

                    }
                }
                if (objData.has(strings[19])) {
                    int page = objData.getInt(strings[19]);
                    // Despite its name, isFirst is true when the page is past the first, which
                    // adds the previous-page marker.
                    isFirst = page > 1;
                    // Despite its name, isLast is true while a later page exists, which adds the
                    // next-page marker.
                    isLast = page + 1 <= this.pageCount;
                }
            }


            JSONArray jsnDataArray = null;
            try {
                jsnDataArray = jsnDataObj.getJSONArray(strings[7]);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if( isFirst){

                Video itemArchive = new Video();
                itemArchive.markAsPreviousPage();
                this.videos.add( itemArchive);
            }

            if ((jsnDataArray != null))
            {
                for (int i = 0; i < jsnDataArray.length(); i++)
                {
                    Video videoItem = new Video();
                    try
                    {
                        // A video that fails to parse is still added with whatever readJson filled
                        // in.
                        videoItem.readJson(jsnDataArray.getJSONObject(i));
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }

                    this.videos.add(videoItem);
                }
            }

            if( isLast){

                Video itemArchive = new Video();
                itemArchive.markAsNextPage();
                this.videos.add( itemArchive);
                return;
            }
        }
    }

    public int getPageCount() {
        return pageCount;
    }


    /**
     * Hands the selection text to ChannelSelectionStore under VOD; syncTvFavorites does the same
     * under TV, which loadChannelGroups and getVisibleChannelsByType then read.
     */
    public void syncVodFavorites( JSONObject jsnDataObj) throws JSONException
    {
        if(jsnDataObj.has(strings[6])) {
            ChannelSelectionStore.getInstance().loadSelection( jsnDataObj.getString(strings[6]), ContentType.VOD);
        }
    }

    public void syncTvFavorites( JSONObject jsnDataObj)  throws JSONException
    {
        if(jsnDataObj.has(strings[6])) {
            ChannelSelectionStore.getInstance().loadSelection( jsnDataObj.getString(strings[6]), ContentType.TV );
        }
    }

    /**
     * Rebuilds the flat channels list with one Channel copy per started program of a
     * parental-locked channel found in the aggregate. The copy takes the program's name and start
     * time, with end 0 and next start -1.
     */
    public void loadChannelsFromJson(JSONObject jsnDataObj) throws JSONException
    {
        channels.clear();

        if( jsnDataObj.has(strings[28]))
        {

            JSONArray jsnDataArray = jsnDataObj.getJSONArray(strings[28]);

            JSONObject programItem;
            JSONObject objData;

            if ((jsnDataArray != null)) {
                for( int i = 0; i < jsnDataArray.length(); i++){

                    objData = jsnDataArray.getJSONObject(i);
                    if( objData != null) {

                        if( (objData.has( strings[26])) && (objData.has( strings[9]) )) {

                            long chId;

                            chId = -1;
                            try {
                                // A non-numeric id leaves chId at -1, which findChannel then looks
                                // up like any other id.
                                chId = Long.valueOf(objData.getString(strings[9]));
                            } catch (NumberFormatException e1) {
                            }

                            JSONArray progArray = objData.getJSONArray(strings[26]);

                            for( int idx = 0; idx < progArray.length(); idx++){

                                programItem = progArray.getJSONObject(idx);


                                if( programItem != null) {

                                    if ( ( programItem.has( strings[29])) && (programItem.has( strings[27]) )) {
                                        long programStart = 0;

                                        String startText = programItem.getString( strings[29]);
                                        String name = programItem.getString( strings[27]);


                                        Channel ch = findChannel( chId);
                                        if( ch != null && ch.isParentalLock()) {
                                            try {
                                                programStart = Long.valueOf(startText);
                                            } catch (NumberFormatException e1) {
                                            }

                                            // A start of 0, whether missing or unparsable, skips
                                            // the program, as does one that
                                            // AppSettings2.hasStarted rejects.
                                            if( programStart != 0  && AppSettings2.hasStarted( programStart)) {

                                                Channel chItem = new Channel(ch);
                                                chItem.setStartTime(programStart);
                                                chItem.setEndTime(0);
                                                chItem.setNextStart(-1);
                                                chItem.setName(name);
                                                channels.add(chItem);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Searches only the first group with id 5668 and stops there; returns null when that group is
     * missing or lacks the id.
     */
    public Channel findChannel(long chId) {
        Channel selectedCh = null;

        for( ChannelList cg: this.channelGroups) {
            if (cg.getGroupId() == 5668) {

                for (Channel ch : cg.getChannels()) {
                    if (ch.getChannelId() == chId) {
                        selectedCh = ch;
                        break;
                    }
                }
                break;
            }
        }

        return selectedCh;
    }

    /**
     * Returns a new list holding the aggregate's own Channel objects, empty when the aggregate is
     * missing.
     */
    public ArrayList<Channel> getAllGroupChannels(){
        ArrayList<Channel> fItemList = new ArrayList<Channel>();

        for( int la = 0; la < this.channelGroups.size(); la++){

            if( this.channelGroups.get(la).getGroupId() == 5668) {

                ArrayList<Channel> chList = channelGroups.get(la).getChannels();
                for (int idx = 0; idx < chList.size(); idx++) {
                    Channel chItem = chList.get(idx);
                    fItemList.add(chItem);
                }
                break;
            }
        }

        return fItemList;
    }


    /**
     * Unlike loadVideos, a parse error propagates here and stops the loop, leaving the videos read
     * before it in the list.
     */
    public void loadRecentVideos(JSONObject jsnDataObj)  throws JSONException {

        recentVideos.clear();

        if (jsnDataObj.has(strings[7])) {

            JSONArray jsnDataArray = jsnDataObj.getJSONArray(strings[7]);

            for (int i = 0;  i < jsnDataArray.length(); i++) {

                Video videoItem = new Video();
                JSONObject videoJSON = jsnDataArray.getJSONObject(i);

                videoItem.readJson(videoJSON);
                recentVideos.add(videoItem);
            }
        }
    }

    /**
     * Rebuilds favoriteIds from the array at strings[10]. For each entry it pushes the now and
     * next program data into every matching channel through updateChannel before recording the id.
     * The id at strings[9] is required, since getInt throws without it; the sequence and both
     * program objects are optional.
     */
    public void loadFavoriteIds( JSONObject jsnDataObj)  throws JSONException {
        favoriteIds.clear();

        JSONObject programObj;
        if (jsnDataObj.has(strings[10]))
        {
            JSONArray jsnDataArray = jsnDataObj.getJSONArray(strings[10]);
            if ((jsnDataArray != null)) {
                for( int i = 0; i < jsnDataArray.length(); i++){

                    JSONObject programItem = jsnDataArray.getJSONObject(i);
                    if( programItem != null) {

                        int sequenz = 0;
                        if( programItem.has( strings[15]))
                            sequenz = programItem.getInt( strings[15]);

                        int chId = -1;
                        chId = programItem.getInt( strings[9]);

                        if( chId != -1) {

                            String currentName = "";
                            int currentStart = 0;
                            int currentEnd = 0;

                            // Without the now object (strings[11]) the channel gets an empty name
                            // and zero times, because updateChannel overwrites unconditionally.
                            if (programItem.has( strings[11]))
                            {
                                programObj = programItem.getJSONObject( strings[11]);
                                if (programObj != null)
                                {
                                    currentName = programObj.getString( strings[14]);
                                    currentStart = programObj.getInt( strings[13]);
                                    currentEnd = programObj.getInt( strings[8]);
                                }
                            }


                            String nextName = "";
                            int nextStart = 0;
                            int nextEnd = 0;
                            if (programItem.has( strings[12]))
                            {
                                programObj = programItem.getJSONObject( strings[12]);
                                if (programObj != null)
                                {
                                    nextName = programObj.getString( strings[14]);
                                    nextStart = programObj.getInt( strings[13]);
                                    nextEnd = programObj.getInt( strings[8]);
                                }
                            }
                            updateChannel( chId, currentName, currentStart, currentEnd, sequenz, nextName, nextStart, nextEnd);

                            favoriteIds.add(chId);
                        }
                    }
                }
            }
        }
    }

    /**
     * Overwrites name, times, sequence and next program on every channel with this id in every
     * group, so the aggregate copies and the originals stay in step.
     */
    public void updateChannel(int chId, String name, int start, int end, final int sequenz, String nextName, int nextStart, int nextEnd) {

        if (this.channelGroups != null)
        {
            for (int i = 0; i < this.channelGroups.size(); i++)
            {

                ArrayList<Channel> cgList = this.channelGroups.get(i).getChannels();
                if (cgList == null) {
                    continue;
                }

                for (int idx = 0; idx < cgList.size(); idx++)
                {
                    Channel chItem = cgList.get(idx);
                    if (chItem != null) {
                        if (chItem.getChannelId() == chId) {

                            chItem.setName( name);
                            chItem.setStartTime(start);
                            chItem.setEndTime(end);

                            chItem.setSequence( sequenz);
                            chItem.setNextTitle(nextName);
                            chItem.setNextStart( nextStart);
                            chItem.setNextEnd(nextEnd);
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing for a null or empty id list; otherwise stamps every matching channel in every
     * group with the same time.
     */
    public void updateChannelsByIds( final ArrayList<Integer> channelIds, long lastmodified)
    {
        if ((channelIds == null) || (channelIds.size() == 0)) {
            return;
        }

        if (this.channelGroups != null)
        {
            for (int i = 0; i < this.channelGroups.size(); i++)
            {

                ArrayList<Channel> cgList = this.channelGroups.get(i).getChannels();
                if (cgList == null) {
                    continue;
                }

                for (int idx = 0; idx < cgList.size(); idx++)
                {
                    Channel chItem = cgList.get(idx);
                    if ((chItem != null) && (channelIds.contains(chItem.getChannelId()))) {
                        chItem.setLastUpdated(lastmodified);
                    }
                }
            }
        }
    }

    /**
     * Collects channels from every group except the aggregate and the groups 5669, 5671, 5675,
     * 5672 and 5677. It removes duplicate channel ids, keeping the first one seen in group order,
     * and returns the group originals, not aggregate copies.
     */
    public ArrayList<Channel> getVisibleChannels( ) {

        ArrayList<Channel> currentChannels = new ArrayList<Channel>();

            for( int la = 0; la < this.channelGroups.size(); la++){

                if( (this.channelGroups.get(la).getGroupId() != 5668) && (this.channelGroups.get(la).getGroupId() != 5669) &&
                        (this.channelGroups.get(la).getGroupId() != 5671) && (this.channelGroups.get(la).getGroupId() != 5675) &&
                        (this.channelGroups.get(la).getGroupId() != 5672) && (this.channelGroups.get(la).getGroupId() != 5677)) {

                        ArrayList<Channel> chList = channelGroups.get(la).getChannels();
                        for (int idx = 0; idx < chList.size(); idx++) {
                            Channel chItem = chList.get(idx);
                            if (!containsChannel(currentChannels, chItem)) {
                                currentChannels.add(chList.get(idx));
                            }
                        }
            }
        }
           return currentChannels;
    }

    /**
     * Linear scan by channel id that skips null entries, so getVisibleChannels costs time
     * quadratic in the number of channels.
     */
    private boolean containsChannel(ArrayList<Channel> channels, Channel channel) {
        boolean found = false;
        for( int la =0; la < channels.size(); la++) {
            if( channels.get( la) == null)
                continue;
            if( channels.get(la).getChannelId() == channel.getChannelId()) {
                found = true;
                break;
            }
        }

        return found;
    }

    /**
     * Excludes only group 5672, so aggregate copies and originals can both appear. It keeps
     * channels whose qualities include the current AppServices quality and changes each kept
     * channel's group name and favorite flag in place, giving aggregate copies the aggregate's
     * name.
     */
    public ArrayList<Channel> getVisibleChannelsByType() {

        ArrayList<Channel> currentChannels = new ArrayList<Channel>();
        for( int la = 0; la < this.channelGroups.size(); la++){

            if( this.channelGroups.get(la).getGroupId() != 5672)
            {

                ArrayList<Channel> chList = channelGroups.get(la).getChannels();
                for (int idx = 0; idx < chList.size(); idx++) {
                    Channel chItem = chList.get(idx);

                    boolean valid = AppSettings2.isQualityInList(chItem.getQualities(), AppServices.getInstance().getQuality());
                    if( valid) {
                        chItem.setGroupName(this.channelGroups.get(la).getName());
                        chItem.setFavorite(false);
                        if( ChannelSelectionStore.getInstance().contains (chItem.getChannelId(), ContentType.TV))
                            chItem.setFavorite(true);
                        currentChannels.add(chList.get(idx));
                    }
                }
            }
        }
        return currentChannels;
    }

    /**
     * -1 means no channel is selected; loadPrograms and getCurrentPrograms use this id as their
     * map key.
     */
    public void setChannelId( int channelId){

        this.currentChannelId = channelId;
    }

    private int currentChannelId;

    public void resetChannelId() {
        setChannelId( -1);
    }
}
