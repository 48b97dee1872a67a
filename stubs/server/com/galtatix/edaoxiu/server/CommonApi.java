/* Part of the server stand-in (see StubServer): SMS codes and file upload, used by every area. */
package com.galtatix.edaoxiu.server;

import java.util.HashMap;
import java.util.Map;

class CommonApi implements StubServer.Endpoints {

    @Override
    public void register(final StubServer s) {
        // Index/send_sms {mobile}: data carries the sid of the code sent.
        s.on("Index", "send_sms", c -> {
            String mobile = c.str("mobile");
            if (mobile == null || !StubServer.MOBILE.matcher(mobile).matches()) {
                return StubServer.fail(0, "手机号格式不正确");
            }
            Map<String, Object> data = new HashMap<>();
            data.put("sid", s.sendSms(mobile));
            return StubServer.ok("发送成功", data);
        });
        // Index/upload_file {path, type} + file part "file": stores it, answers its address.
        s.on("Index", "upload_file", c -> {
            byte[] file = c.files.get("file");
            if (file == null || file.length == 0) {
                return StubServer.fail(0, "请选择文件");
            }
            Map<String, Object> data = new HashMap<>();
            data.put("root_url", s.storeFile("upload.jpg", file));
            return StubServer.ok("上传成功", data);
        });
    }
}
