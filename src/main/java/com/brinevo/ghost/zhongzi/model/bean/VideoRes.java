package com.brinevo.ghost.zhongzi.model.bean;

//推荐页的内容结果
public class VideoRes {
}
