/*
 * Maps the integer service codes used by ExpertService to Source objects that carry an endpoint
 * path and, for most read requests, the parser that turns the response into result data.
 * getInstance hands out one lazily created instance, and getHttpSource builds a fresh Source on
 * each call through a switch over the codes. Write codes such as rating, booking and agreement
 * acceptance get only a path, and codes with no case, such as SERVICE_CODE_GET_EXPERT_INTRODUCE
 * and SERVICE_CODE_LOAD_EXPERT_SEARCH_INDUSTRY, get a Source with nothing set. Database and file
 * lookups always return null.
 */
package com.prirovio.android.expert.module.expert.model.source;

import com.prirovio.android.capvisionframework.model.parser.SimpleObjectListParser;
import com.prirovio.android.capvisionframework.model.parser.SimpleObjectParser;
import com.prirovio.android.capvisionframework.model.source.BaseSourceFactory;
import com.prirovio.android.capvisionframework.model.source.Source;
import com.prirovio.android.expert.module.expert.model.bean.Agreement;
import com.prirovio.android.expert.module.expert.model.bean.Expert;
import com.prirovio.android.expert.module.expert.model.bean.ExpertIntroduceData;
import com.prirovio.android.expert.module.expert.model.bean.ExpertSearchLabels;
import com.prirovio.android.expert.module.expert.model.bean.HotIndustry;
import com.prirovio.android.expert.module.expert.model.bean.LocalIndustry;
import com.prirovio.android.expert.module.expert.model.parser.ExpertInfoParser;
import com.prirovio.android.expert.module.expert.model.parser.ExpertRecommendParser;
import com.prirovio.android.expert.module.expert.model.parser.SelectItemParser;

/**
 * 专家信息数据源提供的工厂类
 */
public class ExpertSourceFactory extends BaseSourceFactory{

    /**
     * 热门专家列表
     */
    public static final int SERVICE_CODE_HOT_EXPERT_LIST = 0;

    /**
     * 单个专家详细信息
     */
    public static final int SERVICE_CODE_EXPERT_INFORMATION = 1;


    /**
     * 专家评价中获取推荐专家列表项
     */
    public static final int SERVICE_CODE_GET_RECOMMEND_EXPERT = 2;


    /**
     * 专家评价后提交
     */
    public static final int SERVICE_CODE_SUBMIT_EXPERT_MARK = 3;

    /**
     * 专家推荐页面获取数据
     */
    public static final int SERVICE_CODE_GET_EXPERT_INTRODUCE = 4;

    /**
     * 根据行业，获取对该行业专家相关的工作标签
     */
    public static final int SERVICE_CODE_GET_TEXT_SEARCH_QUERY_LABELS = 5;

    /**
     * 根据查询条件获取专家搜索结果
     */
    public static final int SERVICE_CODE_LOAD_TEXT_SEARCH_QUERY_RESULT = 6;

    /**
     * 专家搜索界面，行业列表
     */
    public static final int SERVICE_CODE_LOAD_EXPERT_SEARCH_INDUSTRY = 7;

    /**
     * 专家推荐界面数据
     */
    public static final int SERVICE_CODE_EXPERT_INTRODUCE_DATA = 8;

    /**
     * 提交专家介绍
     */
    public static final int SERVICE_CODE_SUBMIT_EXPERT_INTRODUCE = 9;

    /**
     * 获取专家所在公司列表
     */
    public static final int SERVICE_CODE_GET_COMPANY_LIST = 10;

    /**
     * 获取专家行业领域
     */
    public static final int SERVICE_CODE_GET_FUNCTION_LIST = 11;

    /**
     * 获取专家职位列表
     */
    public static final int SERVICE_CODE_GET_POSITION_LIST = 12;
    
    /**
     * 获取专家新版本行业领域
     */
    public static final int SERVICE_CODE_GET_FUNCTION_LISTV2 = 26;

    /**
     * 获取搜索匹配专家个数
     */
    public static final int SERVICE_CODE_GET_SEARCH_RESULT_COUNT = 13;

    /**
     * 搜索专家
     */
    public static final int SERVICE_CODE_LOAD_SEARCH_EXPERT_CONDITIONAL_RESULT = 14;

    /**
     * 搜索本地城市，获取城市列表
     */
    public static final int SERVICE_CODE_GET_SEARCH_LOCAL_LOCATION_LIST = 15;

    /**
     * 获取所有城市行业列表
     */
    public static final int SERVICE_CODE_LOAD_LOCAL_INDUSTRY = 16;

    /**
     * 获取城市搜索专家结果列表
     */
    public static final int SERVICE_CODE_LODE_SEARCH_LOCAL_EXPERT_RESULT = 17;

    /**
     * 专家搜索中，专家咨询预约提交
     */
    public static final int SERVICE_CODE_BOOK_CONSULTANT_BY_SEARCH = 18;

    /**
     * 预约沟通方式获取列表
     */
    public static final int SERVICE_CODE_GET_COMMUNICATION_TYPE_LIST = 19;

    /**
     * 推荐专家中，专家预约提交
     */
    public static final int SERVICE_CODE_BOOK_CONSULTANT_BY_RECOMMEND = 20;

    /**
     * 获取所有协议
     */
    public static final int SERVICE_CODE_GET_AGREEMENT_LIST = 21;
    
    /**
     * 接收指定版本的协议
     */
    public static final int SERVICE_CODE_ACCEPT_AGREEMENT = 22;
    
    /**
     * 邮件发送当前使用的版本的协议
     */
    public static final int SERVICE_CODE_SEND_AGREEMENT_TO_EMAIL = 23;
    
    /**
     * 加载热门行业专家
     */
    public static final int SERVICE_CODE_LOAD_HOT_INDUSTRY_EXPERTS = 24;
    
    
    
    /**
     * 获取当前协议
     */
    public static final int SERVICE_CODE_GET_AGREEMENT = 25;

    /**
     * The field is static, so once created the instance lives as long as the class is loaded; the
     * private constructor leaves getInstance as the only way to obtain one.
     */
    private static ExpertSourceFactory instance=null;
    private ExpertSourceFactory(){}

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ExpertSourceFactory getInstance(){
        if (instance==null){
            instance=new ExpertSourceFactory();
        }
        return instance;
    }

    /**
     * Each call returns a new Source, so changes to one returned Source do not affect others; a
     * code that matches no case returns it with no destination or parser.
     */
    @Override
    protected Source getHttpSource(int serviceCode) {
        Source source = new Source();
        switch (serviceCode) {

            // One homepage response feeds two lists: hot_consultant_list is parsed as Expert items
            // and hot_industry_list as HotIndustry items.
            case SERVICE_CODE_HOT_EXPERT_LIST://热门专家列表
                source.setSourceDst("api/client/homepage");
                source.setParser(new SimpleObjectListParser(
                        new SimpleObjectListParser.ParseParams("hot_consultant_list", Expert.class),
                        new SimpleObjectListParser.ParseParams("hot_industry_list", HotIndustry.class)
                        ));
                break;

            // ExpertInfoParser stores the parsed Expert under the "expert" key rather than
            // returning it.
            case SERVICE_CODE_EXPERT_INFORMATION:
                source.setSourceDst("api/consultant/viewconsultantdetail");
                source.setParser(new ExpertInfoParser());
                break;
            // ExpertRecommendParser fills "ExpertList" and "recommend_not_in_db_count" in the
            // result data.
            case SERVICE_CODE_GET_RECOMMEND_EXPERT://专家评价中获取推荐专家列表
                source.setSourceDst("api/client/project/getrecommendedconsultants");
                source.setParser(new ExpertRecommendParser());
                break;
            // For this code and for the other writes (introduce submit, both bookings, agreement
            // accept and mail), only the destination is set, so these Sources carry no parser.
            case SERVICE_CODE_SUBMIT_EXPERT_MARK://专家评价后提交
                source.setSourceDst("api/client/project/markconsultantsubmit");
                break;
            // Returns the related tags for the given industry as ExpertSearchLabels items.
            case SERVICE_CODE_GET_TEXT_SEARCH_QUERY_LABELS://根据行业，获取对该行业专家相关的工作标签
                source.setSourceDst("api/search/text/relative_tags");
                source.setParser(new SimpleObjectListParser(ExpertSearchLabels.class));
                break;
            // As in the homepage case, two keyed lists come from one response: search_result_list
            // as Expert items and relative_words as plain strings.
            case SERVICE_CODE_LOAD_TEXT_SEARCH_QUERY_RESULT://根据查询条件获取专家搜索结果列表
                source.setSourceDst("api/search/text/query_with_agg");
                source.setParser(new SimpleObjectListParser(
                        new SimpleObjectListParser.ParseParams("search_result_list", Expert.class),
                        new SimpleObjectListParser.ParseParams("relative_words", String.class)
                ));
                break;
            // SimpleObjectParser maps the whole response to a single ExpertIntroduceData rather
            // than to a list.
            case SERVICE_CODE_EXPERT_INTRODUCE_DATA://专家推荐中获取信息
                source.setSourceDst("api/common/userinfo/recommendclient/rewardrule");
                source.setParser(new SimpleObjectParser(ExpertIntroduceData.class));
                break;

            case SERVICE_CODE_SUBMIT_EXPERT_INTRODUCE://提交专家推荐信息
                source.setSourceDst("api/common/userinfo/recommendclient/rewardrulesubmit");
                break;
            // The company, function and position lists, and the newer function list under code 26,
            // all use SelectItemParser and differ only by endpoint.
            case SERVICE_CODE_GET_COMPANY_LIST://获取专家所在的公司列表
                source.setSourceDst("api/search/condition/company/list");
                source.setParser(new SelectItemParser());
                break;
            case SERVICE_CODE_GET_FUNCTION_LIST://获取专家行业领域
                source.setSourceDst("api/search/condition/function/list");
                source.setParser(new SelectItemParser());
                break;
            case SERVICE_CODE_GET_POSITION_LIST://获取专家职位列表
                source.setSourceDst("api/search/condition/position/list");
                source.setParser(new SelectItemParser());
                break;
            // The match count request gets no parser here, although it is a read.
            case SERVICE_CODE_GET_SEARCH_RESULT_COUNT://搜索匹配专家个数
                source.setSourceDst("api/search/condition/match_count");
                break;
            // The conditional search and the city-based expert search both parse their results as
            // Expert lists, using the single-class form of SimpleObjectListParser.
            case SERVICE_CODE_LOAD_SEARCH_EXPERT_CONDITIONAL_RESULT://搜索专家
                source.setSourceDst("api/search/condition");
                source.setParser(new SimpleObjectListParser(Expert.class));
                break;
            // City choices come back as a list of strings, the same form used for communication
            // types.
            case SERVICE_CODE_GET_SEARCH_LOCAL_LOCATION_LIST://搜索本地城市，获取城市列表
                source.setSourceDst("api/search/location/city");
                source.setParser(new SimpleObjectListParser(String.class));
                break;
            // Each entry of the city's industry list is parsed as a LocalIndustry.
            case SERVICE_CODE_LOAD_LOCAL_INDUSTRY://获取所有行业列表
                source.setSourceDst("api/search/location/industry");
                source.setParser(new SimpleObjectListParser(LocalIndustry.class));
                break;
            case SERVICE_CODE_LODE_SEARCH_LOCAL_EXPERT_RESULT://获取搜索城市的专家列表
                source.setSourceDst("api/search/location/consultant");
                source.setParser(new SimpleObjectListParser(Expert.class));
                break;
            case SERVICE_CODE_BOOK_CONSULTANT_BY_SEARCH://专家预约提交
                source.setSourceDst( "api/client/bookingconsultantbysearch" );
                break;
            case SERVICE_CODE_GET_COMMUNICATION_TYPE_LIST:
                source.setSourceDst( "api/common/communication_type/list" );
                source.setParser( new SimpleObjectListParser( String.class ) );
                break;
            case SERVICE_CODE_BOOK_CONSULTANT_BY_RECOMMEND:
                source.setSourceDst( "api/client/project/bookingconsultantsubmit" );
                break;
            case SERVICE_CODE_GET_AGREEMENT_LIST:
                source.setSourceDst( "api/consultant/agreement/list" );
                source.setParser( new SimpleObjectListParser( Agreement.class ) );
                break;
            case SERVICE_CODE_ACCEPT_AGREEMENT:
                source.setSourceDst( "api/consultant/agreement/accept" );
                break;
            case SERVICE_CODE_SEND_AGREEMENT_TO_EMAIL:
                source.setSourceDst( "api/consultant/agreement/mail" );
                break;
            // This Expert list parser is given the string "list" as well as the class, unlike the
            // single-class form used for the other Expert lists.
            case SERVICE_CODE_LOAD_HOT_INDUSTRY_EXPERTS:
                //推荐的热门行业专家
                source.setSourceDst("api/recommend/consultant/industry/list");
                source.setParser(new SimpleObjectListParser(
                        Expert.class,
                        "list"
                ));
                break;
            // Returns a single Agreement, whereas the agreement list code returns Agreement items.
            case SERVICE_CODE_GET_AGREEMENT:
                source.setSourceDst( "api/consultant/agreement" );
                source.setParser( new SimpleObjectParser( Agreement.class ) );
                break;
            // Code 26 targets the same api/common/userinfo/list_function path that
            // ExpertDataService.loadFunctionList declares, parsed here with SelectItemParser.
            case SERVICE_CODE_GET_FUNCTION_LISTV2:
                //获取擅长的领域的新版
                source.setSourceDst("api/common/userinfo/list_function");
                source.setParser(new SelectItemParser());
                break;
        }
        return source;
    }

    /**
     * This factory defines no database sources, so every code yields null here.
     */
    @Override
    protected Source getDatabaseSource(int serviceCode) {
        return null;
    }

    /**
     * File sources are likewise never provided, and every code yields null.
     */
    @Override
    protected Source getFileSource(int serviceCode) {
        return null;
    }


}
