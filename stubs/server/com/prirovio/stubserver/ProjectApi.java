package com.prirovio.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.prirovio.stubserver.Api.LOGIC_ERROR;
import static com.prirovio.stubserver.Api.fail;
import static com.prirovio.stubserver.Api.ok;
import static com.prirovio.stubserver.ExpertApi.add;
import static com.prirovio.stubserver.ExpertApi.copy;
import static com.prirovio.stubserver.ExpertApi.page;
import static com.prirovio.stubserver.ExpertApi.uid;

/**
 * The client's projects ("client_projects", status "1" running, "2" finished) and their
 * interviews, which are the experts' consultations ("consult_tasks", seen by the client through
 * interview_status: 6 recommended, 7 arranged, 8 done; "removed" hides one from the lists); team ratings in "project_comments".
 * Also the older client project pages ("old_client_projects", "new_requests", progress from
 * "expert_old_tasks").
 */
public final class ProjectApi {
    private ProjectApi() {
    }

    static void register(StubServer s) {
        s.route("api/client/v2/project_list", ProjectApi::projectList);
        s.route("api/client/v2/project_detail", ProjectApi::projectDetail);
        s.route("api/client/v2/project_team", ProjectApi::projectTeam);
        s.route("api/client/v2/project_client", req -> {
            JSONObject project = project(req);
            return project == null ? fail(LOGIC_ERROR, "没有该项目") : ok(project.getJSONArray("clients"));
        });
        s.route("api/client/v2/project_task", req -> project(req) == null ? fail(LOGIC_ERROR, "没有该项目") : ok(interviews(req, false)));
        s.route("api/client/v2/project_task/v2", ProjectApi::interviewGroups);
        s.route("api/client/v2/project_task/remove", ProjectApi::removeInterview);
        s.route("api/client/v2/project_comment", ProjectApi::rateTeam);
        s.route("api/client/v2/project_consultant", ProjectApi::consultantPage);
        s.route("api/client/v2/consultant_industry", ProjectApi::expertIndustries);
        s.route("api/client/v2/all_consultant_task", ProjectApi::allExperts);
        s.route("api/callback/email/feedback_email", req -> {
            if (req.store.find("client_projects", "project_id", req.str("project_id")) == null) {
                return fail(LOGIC_ERROR, "没有该项目");
            }
            add(req, "feedback_emails", new JSONObject(req.params));
            return ok();
        });
        // older pages
        s.route("api/project/client/project_list", req -> ok(new JSONObject().fluentPut("project_list",
                page(req, req.store.findAll("old_client_projects", "client_uid", uid(req))))));
        s.route("api/project/client/new_request_list", req -> ok(new JSONObject().fluentPut("request_list",
                page(req, req.store.findAll("new_requests", "client_uid", uid(req))))));
        s.route("api/client/projectprogress", ProjectApi::progress);
        s.route("api/client/projectprogressnotice", ProjectApi::progressNotice);
        s.route("api/client/project/getrecommendedconsultants", ProjectApi::recommendedExperts);
        s.route("api/client/project/completedtasks", req -> ok(page(req, oldTasks(req, "completed"))));
        s.route("api/client/project/getcontactinfo", req -> {
            JSONObject task = req.store.find("expert_old_tasks", "task_id", req.str("task_id"));
            return task == null || oldProject(req, task.getString("project_id")) == null ? fail(LOGIC_ERROR, "没有该任务") : ok(task);
        });
        s.route("api/client/project/markconsultantsubmit", ProjectApi::markExpert);
    }

    /** The caller's project named by project_id, or null. */
    static JSONObject project(Req req) {
        JSONObject project = req.store.find("client_projects", "project_id", req.str("project_id"));
        return project != null && project.getIntValue("client_uid") == uid(req) ? project : null;
    }

    static List<JSONObject> tasks(Req req, String projectId) {
        return req.store.findAll("consult_tasks", "project_id", projectId);
    }

    /** A task as the client sees it (ProjectInterView, ExpertDetailInfo). */
    static JSONObject interview(JSONObject task) {
        return copy(task).fluentPut("consultant_id", task.getIntValue("consultant_uid")).fluentPut("client_id", task.getIntValue("client_uid"))
                .fluentPut("task_status", task.getIntValue("interview_status"));
    }

    static List<JSONObject> interviews(Req req, boolean removed) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject task : tasks(req, req.str("project_id"))) {
            if (task.getBooleanValue("removed") == removed) {
                list.add(interview(task));
            }
        }
        return list;
    }

    static boolean waitsComment(JSONObject project) {
        return "2".equals(project.getString("status")) && project.getFloatValue("rating") == 0;
    }

    /** Status "1" running, "2" finished, "3" finished and not yet rated. */
    static String projectList(Req req) {
        String status = req.str("status");
        JSONArray list = new JSONArray();
        int unrated = 0;
        for (JSONObject project : req.store.findAll("client_projects", "client_uid", uid(req))) {
            unrated += waitsComment(project) ? 1 : 0;
            if ("3".equals(status) ? waitsComment(project) : project.getString("status").equals(status)) {
                int done = 0;
                for (JSONObject task : tasks(req, project.getString("project_id"))) {
                    done += task.getIntValue("interview_status") == 8 ? 1 : 0;
                }
                list.add(new JSONObject().fluentPut("project_id", project.getIntValue("project_id"))
                        .fluentPut("project_name", project.getString("project_name")).fluentPut("industry", project.getString("industry"))
                        .fluentPut("desc_one", "项目编号：" + project.getString("case_code")).fluentPut("desc_two", "已完成访谈" + done + "位")
                        .fluentPut("rating", project.getFloatValue("rating")).fluentPut("rating_right", project.getIntValue("rating_right")));
            }
        }
        return ok(new JSONObject().fluentPut("rating_count", unrated).fluentPut("project_list", list));
    }

    static String projectDetail(Req req) {
        JSONObject project = project(req);
        if (project == null) {
            return fail(LOGIC_ERROR, "没有该项目");
        }
        int recommended = 0, arranged = 0, done = 0;
        for (JSONObject task : tasks(req, project.getString("project_id"))) {
            int status = task.getIntValue("interview_status");
            recommended += task.getBooleanValue("removed") ? 0 : 1;
            arranged += status == 7 ? 1 : 0;
            done += status == 8 ? 1 : 0;
        }
        JSONObject survey = copy(project);
        survey.keySet().removeIf(k -> k.equals("employees") || k.equals("clients"));
        return ok(survey.fluentPut("status", project.getIntValue("status")).fluentPut("recommend_consultants", String.valueOf(recommended))
                .fluentPut("arrange_consultants", arranged).fluentPut("complete_consultants", done));
    }

    static String projectTeam(Req req) {
        JSONObject project = project(req);
        if (project == null) {
            return fail(LOGIC_ERROR, "没有该项目");
        }
        JSONArray others = new JSONArray();
        JSONObject mine = null;
        for (JSONObject comment : req.store.findAll("project_comments", "project_id", project.getString("project_id"))) {
            if (comment.getIntValue("uid") == uid(req)) {
                mine = comment;
            } else {
                others.add(comment);
            }
        }
        return ok(new JSONObject().fluentPut("rating_right", project.getIntValue("rating_right")).fluentPut("comment", others)
                .fluentPut("my_comment", mine).fluentPut("employees", project.getJSONArray("employees")));
    }

    /** InterviewDataInfo: recommended (6), arranged (7), done (8), removed. */
    static String interviewGroups(Req req) {
        if (project(req) == null) {
            return fail(LOGIC_ERROR, "没有该项目");
        }
        Map<String, JSONArray> groups = new LinkedHashMap<>();
        for (String name : new String[]{"recommend", "arrange", "complete", "remove"}) {
            groups.put(name, new JSONArray());
        }
        for (JSONObject task : tasks(req, req.str("project_id"))) {
            int status = task.getIntValue("interview_status");
            String group = task.getBooleanValue("removed") ? "remove" : status == 6 ? "recommend" : status == 7 ? "arrange" : "complete";
            groups.get(group).add(interview(task));
        }
        JSONObject info = new JSONObject();
        groups.forEach((name, list) -> info.put(name, new JSONObject().fluentPut("count", list.size()).fluentPut("list", list)));
        return ok(info);
    }

    /** Status 1 removes a recommended expert from the lists, 0 brings one back. */
    static String removeInterview(Req req) {
        JSONObject task = req.store.find("consult_tasks", "task_id", req.str("task_id"));
        if (task == null || task.getIntValue("client_uid") != uid(req)) {
            return fail(LOGIC_ERROR, "没有该专家");
        }
        if (task.getIntValue("interview_status") != 6) {
            return fail(LOGIC_ERROR, "已安排访谈的专家不能移除");
        }
        task.put("removed", req.integer("status", 1) == 1);
        return ok();
    }

    static String rateTeam(Req req) {
        JSONObject project = project(req);
        if (project == null || project.getIntValue("rating_right") != 1) {
            return fail(LOGIC_ERROR, "该项目暂不能评价");
        }
        float rating = req.params.getFloatValue("rating");
        if (rating <= 0) {
            return fail(LOGIC_ERROR, "请给个评分吧");
        }
        for (JSONObject old : req.store.findAll("project_comments", "project_id", project.getString("project_id"))) {
            if (old.getIntValue("uid") == uid(req)) {
                req.store.remove("project_comments", old);
            }
        }
        add(req, "project_comments", new JSONObject().fluentPut("project_id", project.getIntValue("project_id"))
                .fluentPut("comment", req.str("comment")).fluentPut("rating", rating).fluentPut("is_own", 1));
        project.put("rating", rating);
        return ok();
    }

    /** ExpertPagerDetailInfo of the expert of one of the caller's interviews. */
    static String consultantPage(Req req) {
        JSONObject task = req.store.find("consult_tasks", "task_id", req.str("task_id"));
        if (task == null || task.getIntValue("client_uid") != uid(req)) {
            return fail(LOGIC_ERROR, "没有该专家");
        }
        JSONObject c = req.store.find("consultants", "uid", task.getString("consultant_uid"));
        JSONArray comments = new JSONArray();
        for (JSONObject other : req.store.findAll("consult_tasks", "consultant_uid", task.getString("consultant_uid"))) {
            if (other.getFloatValue("rating") > 0) {
                comments.add(new JSONObject().fluentPut("rating", other.getFloatValue("rating")).fluentPut("comment", other.getString("comment"))
                        .fluentPut("create_time", other.getLongValue("end_time")).fluentPut("is_own", other.getIntValue("client_uid") == uid(req) ? 1 : 0));
            }
        }
        return ok(new JSONObject().fluentPut("consultant_mark", task.getString("consultant_mark"))
                .fluentPut("desc_one", task.getString("company") + " | " + task.getString("position"))
                .fluentPut("background", c == null ? "" : c.getString("background"))
                .fluentPut("work_experience", c == null ? new JSONArray() : c.getJSONArray("work_experience"))
                .fluentPut("remarks", c == null ? null : c.getJSONObject("remarks"))
                .fluentPut("live_tasks", talks(req, task.getIntValue("consultant_uid"))).fluentPut("comment", comments));
    }

    /** The expert's published talks (OtherWork). */
    static JSONArray talks(Req req, int uid) {
        JSONArray talks = new JSONArray();
        for (JSONObject w : SpeechApi.talks(req, w -> w.getIntValue("author_uid") == uid)) {
            talks.add(new JSONObject().fluentPut("live_id", w.get("live_id")).fluentPut("works_name", w.get("works_name"))
                    .fluentPut("guest_uid", uid).fluentPut("guest_name", w.get("author_name")).fluentPut("guest_title", w.get("author_desc"))
                    .fluentPut("square_material", w.get("square_material")).fluentPut("works_duration", w.get("works_duration"))
                    .fluentPut("works_listen_count", w.get("works_listen_count")).fluentPut("works_useful_count", w.get("useful_count")));
        }
        return talks;
    }

    static List<JSONObject> clientTasks(Req req) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject project : req.store.findAll("client_projects", "client_uid", uid(req))) {
            for (JSONObject task : tasks(req, project.getString("project_id"))) {
                if (!task.getBooleanValue("removed")) {
                    list.add(task);
                }
            }
        }
        return list;
    }

    static String expertIndustries(Req req) {
        JSONArray tabs = new JSONArray();
        for (JSONObject industry : req.store.list("industries")) {
            for (JSONObject task : clientTasks(req)) {
                if (industry.getIntValue("category_id") == task.getIntValue("industry_id")) {
                    tabs.add(new JSONObject().fluentPut("id", industry.getIntValue("category_id")).fluentPut("name", industry.getString("category")));
                    break;
                }
            }
        }
        return ok(tabs);
    }

    /** The experts of all the caller's projects; industry_id 0 for every industry. */
    static String allExperts(Req req) {
        int industry = req.integer("industry_id", 0);
        JSONArray list = new JSONArray();
        for (JSONObject task : clientTasks(req)) {
            if (industry == 0 || task.getIntValue("industry_id") == industry) {
                list.add(interview(task));
            }
        }
        return ok(list);
    }

    // ---- older pages

    static JSONObject oldProject(Req req, String projectId) {
        JSONObject project = req.store.find("old_client_projects", "project_id", projectId);
        return project != null && project.getIntValue("client_uid") == uid(req) ? project : null;
    }

    static List<JSONObject> oldTasks(Req req, String dynamic) {
        List<JSONObject> list = new ArrayList<>();
        if (oldProject(req, req.str("project_id")) != null) {
            for (JSONObject task : req.store.findAll("expert_old_tasks", "project_id", req.str("project_id"))) {
                if (dynamic == null || dynamic.equals(task.getString("task_dynamic"))) {
                    list.add(task);
                }
            }
        }
        return list;
    }

    static String progress(Req req) {
        JSONObject project = oldProject(req, req.str("project_id"));
        if (project == null) {
            return fail(LOGIC_ERROR, "没有该项目");
        }
        return ok(new JSONObject().fluentPut("project_id", project.getString("project_id")).fluentPut("project_title", project.getString("project_name"))
                .fluentPut("project_name", project.getString("project_name")).fluentPut("recommended_consultant_count", oldTasks(req, null).size())
                .fluentPut("completed_task_count", oldTasks(req, "completed").size()).fluentPut("list", oldTasks(req, null)));
    }

    /** Reading the notice clears the project's unread mark. */
    static String progressNotice(Req req) {
        JSONObject project = oldProject(req, req.str("project_id"));
        if (project == null) {
            return fail(LOGIC_ERROR, "没有该项目");
        }
        int unread = project.getBooleanValue("project_progress_notice") ? 1 : 0;
        project.put("project_progress_notice", false);
        return ok(new JSONObject().fluentPut("project_id", project.getString("project_id")).fluentPut("project_title", project.getString("project_name"))
                .fluentPut("project_code", project.getString("project_code")).fluentPut("recommended_consultant_count", oldTasks(req, null).size())
                .fluentPut("completed_task_count", oldTasks(req, "completed").size()).fluentPut("progress_message_count", unread));
    }

    static String recommendedExperts(Req req) {
        List<JSONObject> experts = new ArrayList<>();
        for (JSONObject task : oldTasks(req, null)) {
            JSONObject c = req.store.find("consultants", "uid", task.getString("consultant_uid"));
            if (c != null) {
                experts.add(ExpertApi.expert(c).fluentPut("task_id", task.getString("task_id")));
            }
        }
        return ok(new JSONObject().fluentPut("recommend_consultants", page(req, experts)).fluentPut("recommend_not_in_db_count", 0));
    }

    static String markExpert(Req req) {
        JSONObject task = req.store.find("expert_old_tasks", "task_id", req.str("task_id"));
        if (task == null || oldProject(req, task.getString("project_id")) == null) {
            return fail(LOGIC_ERROR, "没有该任务");
        }
        int score = req.integer("score", 0);
        if (score <= 0) {
            return fail(LOGIC_ERROR, "请给个评分吧");
        }
        task.fluentPut("satisfaction", String.valueOf(score)).put("people_comment_num", task.getIntValue("people_comment_num") + 1);
        add(req, "expert_marks", new JSONObject(req.params));
        return ok(new JSONObject().fluentPut("save_status", true));
    }
}
