/*
 * Builds and sends the expert module's data requests. Each public method gets a BaseDataTask for
 * one ExpertSourceFactory service code through the inherited getDataTask, adds the request values
 * as name-value pairs, and passes the task to query for reads or save for submissions. getSource
 * resolves each code through the shared factory singleton, which supplies the endpoint path and
 * response parser. Results reach an IBaseDataCallback, which is either the one given to the
 * constructor or, for methods that take their own callback argument, that one.
 */
package com.prirovio.android.expert.module.expert.model.service;

import com.prirovio.android.capvisionframework.model.IBaseDataCallback;
import com.prirovio.android.capvisionframework.model.source.BaseSourceFactory;
import com.prirovio.android.capvisionframework.model.source.Source;
import com.prirovio.android.capvisionframework.model.task.BaseDataTask;
import com.prirovio.android.expert.common.model.service.KsService;
import com.prirovio.android.expert.module.expert.model.bean.Industry;
import com.prirovio.android.expert.module.expert.model.source.ExpertSourceFactory;

import java.util.List;

/**
 * 专家模块相关的网络服务执行类
 */
public class ExpertService extends KsService{

    /**
     * Every ExpertService uses the one ExpertSourceFactory instance, so all of them share the same
     * mapping from service code to endpoint.
     */
    private BaseSourceFactory sourceFactory= ExpertSourceFactory.getInstance();

    /**
     * Stores the callback in the field inherited from KsService; loadHotExperts and
     * loadHotIndustryExperts attach this stored callback to their tasks.
     */
    public ExpertService(IBaseDataCallback callback) {
        super();
        this.callback=callback;
    }

    /**
     * Delegates the lookup to the shared factory, which defines only HTTP sources in this module;
     * its database and file variants return null.
     */
    @Override
    public Source getSource(int sourceCode, int serviceCode) {
        return sourceFactory.getSource(sourceCode, serviceCode);
    }

    /**
     * 热门专家列表
     * @param offset
     * @param pagesize
     */
    public void loadHotExperts(int offset,int pagesize){
        BaseDataTask task=getDataTask(ExpertSourceFactory.SERVICE_CODE_HOT_EXPERT_LIST);
        // Paging values are sent as decimal strings, for example offset 20 and pagesize 10 become
        // "20" and "10".
        task.addNameValue("pagesize", pagesize + "");
        task.addNameValue("offset", offset + "");
        task.setCallback(callback);
        query(task);
    }
    
    public void loadHotIndustryExperts(String categoryId ) {
        
        BaseDataTask task = getDataTask(ExpertSourceFactory.SERVICE_CODE_LOAD_HOT_INDUSTRY_EXPERTS);
        // Appending an empty string turns a null categoryId into the text "null" instead of
        // leaving the value null.
        task.addNameValue( "category_id", categoryId + "" );
        task.setCallback(callback);
        query( task );
    }

    /**
     * 单个专家详细信息
     * @param consultant_id
     * @param callback
     */
    public void loadExpertInfo(String consultant_id,IBaseDataCallback callback){
        BaseDataTask task=getDataTask(ExpertSourceFactory.SERVICE_CODE_EXPERT_INFORMATION);
        // The callback parameter shadows the constructor-set field, so this request reports to the
        // callback the caller passes in.
        task.addNameValue("consultant_id", consultant_id);
        task.setCallback(callback);
        query(task);
    }

    /**
     * 专家评价中获取推荐的专家列表
     * @param project_id
     * @param offset
     * @param pagesize
     * @param callback
     */
    public void getRecommendExpert(String project_id, int offset, int pagesize, IBaseDataCallback callback){
        BaseDataTask task=getDataTask(ExpertSourceFactory.SERVICE_CODE_GET_RECOMMEND_EXPERT);
        task.addNameValue("project_id", project_id);
        task.addNameValue("offset", offset + "");
        task.addNameValue("pagesize", pagesize + "");
        task.setCallback(callback);
        query(task);
    }

    /**
     * 专家评价的提交
     * @param score
     * @param comment
     * @param callback
     */
    public void submitExpertMark(String project_id,String task_id,String consultant_id,int score,String comment, IBaseDataCallback callback){
        // The score int is sent as text (4 becomes "4") together with the project, task and
        // consultant ids. The task goes through save because it writes data, and the factory sets
        // only an endpoint for this code.
        BaseDataTask task=getDataTask(ExpertSourceFactory.SERVICE_CODE_SUBMIT_EXPERT_MARK);
        task.addNameValue("project_id", project_id);
        task.addNameValue("task_id",task_id);
        task.addNameValue("consultant_id",consultant_id);
        task.addNameValue("score",score + "");
        task.addNameValue("comment",comment);
        task.setCallback(callback);
        save(task);
    }

    /**
     * 获取专家工作标签列表
     * @param industry
     */
    public void getTextSearchQueryLabels(String industry){
        BaseDataTask dataTask=getDataTask(ExpertSourceFactory.SERVICE_CODE_GET_TEXT_SEARCH_QUERY_LABELS);
        dataTask.addNameValue("industry", industry);
        // From here to the end of the class, no method calls setCallback on its task, unlike the
        // methods above.
        query(dataTask);
    }

    /**
     * 文本查询方式（获取搜索好的专家）
     * @param query
     * @param offset
     * @param pagesize
     */
    public void loadTextSearchQueryResult(String query,int offset,int pagesize){
        BaseDataTask dataTask=getDataTask(ExpertSourceFactory.SERVICE_CODE_LOAD_TEXT_SEARCH_QUERY_RESULT);
        // The free-text query goes to the query_with_agg endpoint, whose parser yields both a
        // matching Expert list and a list of related words.
        dataTask.addNameValue("query",query);
        dataTask.addNameValue("offset", offset + "");
        dataTask.addNameValue("pagesize",pagesize);
        query(dataTask);
    }

    /**
     * 专家搜索页面行业列表
     */
    public void loadExpertSearchIndustries(){
        query(getDataTask(ExpertSourceFactory.SERVICE_CODE_LOAD_TEXT_SEARCH_QUERY_RESULT));
    }

    /**
     * 专家介绍信息
     */
    public void getExpertIntroduceData() {
        // Reads the recommendation reward rules, which the factory parses into a single
        // ExpertIntroduceData object.
        query(getDataTask(ExpertSourceFactory.SERVICE_CODE_EXPERT_INTRODUCE_DATA));
    }

    /**
     * 专家推荐提交
     */
    public void submitExpertIntroduce(String invite_name,String contact_type,String contact_way,String recommend_reason) {
        // The introduced person's name and contact details are submitted through save, and the
        // factory attaches no parser for this code.
        BaseDataTask dataTask=getDataTask(ExpertSourceFactory.SERVICE_CODE_SUBMIT_EXPERT_INTRODUCE);
        dataTask.addNameValue("invite_name",invite_name);
        dataTask.addNameValue("contact_type",contact_type);
        dataTask.addNameValue("contact_way",contact_way);
        dataTask.addNameValue("recommend_reason",recommend_reason);
        save(dataTask);
    }

    /**
     * 获取公司列表
     */
    public void getCompanyList(){
        // This method and the next two share SelectItemParser in the factory and differ only in
        // endpoint: the company, function and position lists under api/search/condition.
        query(getDataTask(ExpertSourceFactory.SERVICE_CODE_GET_COMPANY_LIST));
    }

    /**
     * 获取专业领域列表
     */
    public void getFunctionList(){
        query(getDataTask(ExpertSourceFactory.SERVICE_CODE_GET_FUNCTION_LIST));
    }

    /**
     *  获取职位列表
     */
    public void getPositionList(){
        query(getDataTask(ExpertSourceFactory.SERVICE_CODE_GET_POSITION_LIST));
    }

    /**
     * 搜索匹配专家的个数
     */
    public void getSearchResultCount(List<String> industry, String company, String function, String position){
        // Sends the same filter keys as loadSearchExpertConditionalResult, without paging, to the
        // match_count endpoint, which has no parser set. Industry is added as the List itself;
        // here it holds strings, while the conditional search takes Industry items.
        BaseDataTask task=getDataTask(ExpertSourceFactory.SERVICE_CODE_GET_SEARCH_RESULT_COUNT);
        task.addNameValue("industry",industry);
        task.addNameValue("company", company);
        task.addNameValue("function", function);
        task.addNameValue("position", position);
        query(task);
    }

    /**
     * 多条件搜索专家
     * @param industry
     * @param company
     * @param function
     * @param position
     * @param offset
     * @param pagesize
     */
    public void loadSearchExpertConditionalResult(List<Industry> industry,
                                                  String company,String function,String position,
                                                  int offset,int pagesize){
        // Results are parsed as an Expert list. Offset and pagesize become strings, so 0 and 20
        // give "0" and "20".
        BaseDataTask dataTask=getDataTask(ExpertSourceFactory.SERVICE_CODE_LOAD_SEARCH_EXPERT_CONDITIONAL_RESULT);
        dataTask.addNameValue("industry",industry);
        dataTask.addNameValue("company",company);
        dataTask.addNameValue("function",function);
        dataTask.addNameValue("position",position);
        dataTask.addNameValue("offset",offset + "");
        dataTask.addNameValue("pagesize",pagesize + "");
        query(dataTask);
    }

    /**
     * 当地专家查询(获取本地城市列表)
     */
    public void getSearchLocalLocationList(){
        // Parsed as a plain list of strings.
        query(getDataTask(ExpertSourceFactory.SERVICE_CODE_GET_SEARCH_LOCAL_LOCATION_LIST));
    }

    /**
     *  当地专家(获取所有行业列表)
     */
    public void loadSearchLocalIndustry(String city){
        // Sends a single city value and gets LocalIndustry items back.
        BaseDataTask dataTask=getDataTask(ExpertSourceFactory.SERVICE_CODE_LOAD_LOCAL_INDUSTRY);
        dataTask.addNameValue("city", city);
        query(dataTask);
    }

    /**
     * 当地专家（获取相关结果）
     */
    public void loadSearchLocalResult(String industry,String city,int offset,int pagesize){
        // Combines an industry and a city filter with paging, and results come back as an Expert
        // list.
        BaseDataTask dataTask=getDataTask(ExpertSourceFactory.SERVICE_CODE_LODE_SEARCH_LOCAL_EXPERT_RESULT);
        dataTask.addNameValue("industry",industry);
        dataTask.addNameValue("city",city);
        dataTask.addNameValue("offset",offset + "");
        dataTask.addNameValue("pagesize",pagesize + "");
        query(dataTask);
    }

    /**
     * The three Object arguments are added as given, with no string conversion, and bookingType
     * goes in as an int. Unlike the recommend variant below, this task is sent through query, and
     * the factory sets no parser for its code.
     */
    public void bookingConsultant( String consultantId,
                                   Object communicationType,
                                   Object communicationTopics,
                                   Object expectedTime,
                                   int bookingType ){

        BaseDataTask task = getDataTask( ExpertSourceFactory.SERVICE_CODE_BOOK_CONSULTANT_BY_SEARCH );

        task.addNameValue( "consultant_id", consultantId );
        task.addNameValue( "communication_type", communicationType );
        task.addNameValue( "communication_topics", communicationTopics );
        task.addNameValue( "expected_time", expectedTime );
        task.addNameValue( "booking_type", bookingType );
        query( task );
    }

    /**
     * This booking carries project and task ids, plus a note instead of topics. It is sent through
     * save, and the factory attaches no parser to it.
     */
    public void bookingConsultantByRecommend( String projectId,
                                   String taskId, String consultantId,
                                   Object communicationType,
                                   Object note,
                                   Object expectedTime,
                                   int bookingType ){

        BaseDataTask task = getDataTask( ExpertSourceFactory.SERVICE_CODE_BOOK_CONSULTANT_BY_RECOMMEND );

        task.addNameValue( "project_id", projectId );
        task.addNameValue( "task_id", taskId );
        task.addNameValue( "consultant_id", consultantId );
        task.addNameValue( "communication_type", communicationType );
        task.addNameValue( "note", note );
        task.addNameValue( "expected_time", expectedTime );
        task.addNameValue( "booking_type", bookingType );
        save( task );
    }
    
    /**
     * Fetches the communication-type options as a list of strings.
     */
    public void getCommunicationTypeList(){
        query(getDataTask(ExpertSourceFactory.SERVICE_CODE_GET_COMMUNICATION_TYPE_LIST));
    }
    
    /**
     * Lists all agreements as Agreement items, while getAgreement below fetches one Agreement for
     * a given language.
     */
    public void getAgreementList(){
        query(getDataTask(ExpertSourceFactory.SERVICE_CODE_GET_AGREEMENT_LIST));
    }

    public void getAgreement( String language ){
        BaseDataTask task = getDataTask( ExpertSourceFactory.SERVICE_CODE_GET_AGREEMENT);
        task.addNameValue( "language", language );
        query( task );
    }
    
    /**
     * Acceptance names an explicit agreement_version and goes through save, with no parser set in
     * the factory.
     */
    public void acceptAgreement( String agreementVersion ) {
        BaseDataTask task = getDataTask( ExpertSourceFactory.SERVICE_CODE_ACCEPT_AGREEMENT );
        task.addNameValue( "agreement_version", agreementVersion );
        save( task );
    }
    
    /**
     * Sends the email address to the agreement mail endpoint through save, and no parser is set
     * for it.
     */
    public void sendAgreementToEmail( String email ){
        BaseDataTask task = getDataTask( ExpertSourceFactory.SERVICE_CODE_SEND_AGREEMENT_TO_EMAIL );
        task.addNameValue( "email", email );
        save( task );
    }

}
