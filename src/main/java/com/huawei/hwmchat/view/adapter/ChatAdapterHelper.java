/*
 * Builds and binds the row views of a meeting chat list. Static tables map each ItemType to a
 * layout resource and to a view category, and newViewByType inflates that layout, attaches a
 * holder as the view's default tag, and marks text views as sent or received. loadDataByType later
 * reads that holder back, swaps in a fresh view when a reused text row was inflated for the other
 * direction, and fills content, sender name, role label, status icons and click handlers. The
 * previous item is passed along so that consecutive messages from the same sender can hide the
 * repeated name. Clicks reach the outside only through the listener given to setChatListener.
 */
package com.huawei.hwmchat.view.adapter;

import android.content.res.Configuration;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.hwmchat.model.ChatItemModel;
import com.huawei.hwmchat.model.ChatViewType;
import com.huawei.hwmchat.model.ItemType;
import com.huawei.hwmchat.model.PrivateChatTarget;
import com.huawei.hwmchat.util.MyLinkMovementMethod;
import com.huawei.hwmcommonui.utils.DensityUtil;
import com.huawei.hwmcommonui.utils.TextViewUtil;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChatAdapterHelper {
    private static final String TAG = ChatAdapterHelper.class.getSimpleName();

    /**
     * Layout resource per item type; its keys decide which types newViewByType can inflate.
     */
    private static Map<ItemType, Integer> chatViewResMap = new ArrayMap<>();

    /**
     * Both text directions share the TextMsg category, so sent and received rows use the same
     * holder structure.
     */
    private static Map<ItemType, ChatViewType> chatViewTypeMap = new ArrayMap<>();

    private static Map<ChatViewType, Class> chatViewHolderMap = new ArrayMap<>();

    private static List<ItemType> layouts = new ArrayList<>();

    /**
     * Receives name, fail-icon and message clicks; it may be null, and every handler checks it
     * before calling.
     */
    ChatAdapterListener mChatAdapterListener;

    // 加载视图的关键
    protected LayoutInflater inflater = null;

    static {

        // Filled once when the class loads, so the tables are shared by every helper instance.
        layouts.add(ItemType.PromptDate);
        layouts.add(ItemType.MsgSendText);
        layouts.add(ItemType.MsgRecvText);

        chatViewResMap.put(ItemType.PromptDate, R.layout.hwmconf_chat_list_item_date);
        chatViewResMap.put(ItemType.MsgSendText, R.layout.hwmconf_chat_item_send_text);
        chatViewResMap.put(ItemType.MsgRecvText, R.layout.hwmconf_chat_item_recv_text);

        chatViewTypeMap.put(ItemType.MsgSendText, ChatViewType.TextMsg);
        chatViewTypeMap.put(ItemType.MsgRecvText, ChatViewType.TextMsg);
        chatViewTypeMap.put(ItemType.PromptDate, ChatViewType.DatePrompt);

        chatViewHolderMap.put(ChatViewType.DatePrompt, SimpleHolder.class);
        chatViewHolderMap.put(ChatViewType.TextMsg, TextMessageHolder.class);
    }

    public ChatAdapterHelper(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    /**
     * 返回布局
     *
     * @param itemType itemType
     * @return resId
     */
    public int getResId(ItemType itemType) {
        // Only mapped types may be passed: the Integer is unboxed, so a type without a layout
        // entry throws a NullPointerException.
        return chatViewResMap.get(itemType);
    }

    /**
     * 设置监听
     *
     * @param listener listener
     */
    public void setChatListener(ChatAdapterListener listener) {
        mChatAdapterListener = listener;
    }

    /**
     * convertView must come from newViewByType so that its default tag is a holder. Callers must
     * use the returned view, because a text row may be replaced by a newly inflated one. before is
     * the item above this one, or null for the first row.
     */
    public View loadDataByType(View convertView, ChatItemModel model, ChatItemModel before) {
        SimpleHolder simpleHolder = (SimpleHolder) convertView.getTag();
        switch (model.getItemType()) {
            case MsgSendText:
            case MsgRecvText:
                // 复用前判断是不是正确的复用了布局
                if (simpleHolder instanceof TextMessageHolder) {
                    TextMessageHolder oldTextHolder = (TextMessageHolder) simpleHolder;

                    // Example: a view inflated from the send layout (sender tag true) reused for
                    // MsgRecvText gives false XOR true = true, so a receive view is inflated and
                    // its holder replaces the old one.
                    View actView = correctMsgTextView(oldTextHolder, model);
                    if (null != actView) {
                        convertView = actView;
                        oldTextHolder = (TextMessageHolder) convertView.getTag();
                    }
                    convertView.setTag(R.id.hwmconf_chat_tag_item_data, model);
                    loadText(model, oldTextHolder, before);
                }
                break;
            case PromptDate:
                loadPrompt(model, simpleHolder);
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * Name loading must come before loadMsgCommonData, which reads the name text set here to
     * decide whether the name area is shown.
     */
    private void loadText(ChatItemModel itemModel, TextMessageHolder holder, ChatItemModel before) {
        // 加载消息文本
        loadContent(itemModel, holder);

        loadNameAndLabel(itemModel, holder);

        loadMsgCommonData(itemModel, holder, before);
    }

    private void loadMsgCommonData(ChatItemModel itemModel, MessageHolder holder,
        ChatItemModel before) {
        // The model and holder are stored as tags so the handlers read the item bound at click
        // time from the view itself.
        holder.clickArea.setTag(R.id.hwmconf_chat_itemKey, itemModel);
        holder.clickArea.setTag(R.id.hwmconf_chat_holderKey, holder);
        // A plain tap is forwarded to the same onLongClick callback, so tap and long press act
        // alike.
        holder.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Object tag = view.getTag(R.id.hwmconf_chat_itemKey);
                if (!(tag instanceof ChatItemModel)) {
                    return;
                }
                ChatItemModel itemModel1 = (ChatItemModel) tag;
                // 调用接口长按
                if (mChatAdapterListener != null) {
                    mChatAdapterListener.onLongClick(view, itemModel1);
                }
            }
        });

        holder.clickArea.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Object tag = view.getTag(R.id.hwmconf_chat_itemKey);
                if (!(tag instanceof ChatItemModel)) {
                    return false;
                }
                ChatItemModel itemModel1 = (ChatItemModel) tag;
                // 调用接口长按
                if (mChatAdapterListener != null) {
                    mChatAdapterListener.onLongClick(view, itemModel1);
                }
                // Returning true consumes the long press, so the click handler does not also fire
                // for it.
                return true;
            }
        });

        setSendTo(itemModel, holder);

        checkSendToAllSubConf(itemModel, holder);

        // 默认情况下显示
        holder.chatNameTv.setVisibility(View.VISIBLE);
        // The name area is hidden when the previous item has the same non-null sender account, the
        // same item type, a matching role and the same private-chat mode and target. Example: two
        // non-private MsgRecvText items from one account with no roles hide the second name. A
        // null before always shows it. Because of short-circuiting, the merge checks run only when
        // before is non-null.
        boolean isSameItemType = (null != before && null != before.getMsgSenderAccount())
            && before.getMsgSenderAccount().equals(itemModel.getMsgSenderAccount())
            && (before.getItemType() == itemModel.getItemType());
        isSameItemType = isSameItemType && mergeMsgByConfRole(itemModel, before);
        isSameItemType = isSameItemType && mergePrivateMsg(itemModel, before);
        if (!TextUtils.isEmpty(holder.chatNameTv.getText()) && !isSameItemType) {
            holder.chatNameArea.setVisibility(View.VISIBLE);
        } else {
            holder.chatNameArea.setVisibility(View.GONE);
        }

        holder.chatNameArea.setTag(R.id.hwmconf_chat_name, itemModel);
        holder.chatNameArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Object tag = view.getTag(R.id.hwmconf_chat_name);
                if (!(tag instanceof ChatItemModel)) {
                    return;
                }
                ChatItemModel itemModel1 = (ChatItemModel) tag;
                if (mChatAdapterListener != null) {
                    mChatAdapterListener.onNameClick(view, itemModel1);
                }
            }
        });

    }

    /**
     * Picks the direction label from the item type; the label is shown only for private chats with
     * a non-empty label.
     */
    private void setSendTo(ChatItemModel model, MessageHolder holder) {
        String sendTo = "";
        if (model.getItemType() == ItemType.MsgRecvText) {
            sendTo = Utils.getResContext()
                .getString(R.string.hwmconf_private_chat_recieve1);
        }
        if (model.getItemType() == ItemType.MsgSendText) {
            sendTo = Utils.getResContext().getString(R.string.hwmconf_private_chat_sent_title);
        }
        holder.sendToText.setText(sendTo);
        boolean isSendToVisible = (model.isPrivateChat()
            && !TextUtils.isEmpty(sendTo));
        holder.sendToText.setVisibility(isSendToVisible ? View.VISIBLE : View.GONE);
    }

    private void checkSendToAllSubConf(ChatItemModel itemModel, MessageHolder holder) {
        // The view is looked up by id and may be absent from the layout, so it is null-checked;
        // when present it is always hidden.
        if (null != holder.sendToAllSubConf) {
            holder.sendToAllSubConf.setVisibility(View.GONE);
        }
    }

    /**
     * Roles are compared in priority order: chairman, then co-host, then guest. Example: before is
     * chairman and the current item is a co-host only, so the first branch gives false == true,
     * which is false and keeps the name. If neither item has any role, they merge.
     */
    private boolean mergeMsgByConfRole(ChatItemModel itemModel, ChatItemModel before) {
        if (itemModel.isChairman() || before.isChairman()) {
            return itemModel.isChairman() == before.isChairman();
        }
        if (itemModel.isCoHost() || before.isCoHost()) {
            return itemModel.isCoHost() == before.isCoHost();
        }
        if (itemModel.isGuest() || before.isGuest()) {
            return itemModel.isGuest() == before.isGuest();
        }
        return true;
    }

    /**
     * Merges two public messages, or two private ones whose targets are both non-null and equal; a
     * null target on either side keeps the name visible.
     */
    private boolean mergePrivateMsg(ChatItemModel itemModel, ChatItemModel before) {
        boolean isSameChatMode = before.isPrivateChat() == itemModel.isPrivateChat();
        if (!isSameChatMode) {
            return false;
        }
        // 如果是私聊那么还得保证私聊对象也是相同的
        if (before.isPrivateChat() && itemModel.isPrivateChat()) {
            PrivateChatTarget beforeTarget = before.getPrivateChatTarget();
            PrivateChatTarget itemModelTarget = itemModel.getPrivateChatTarget();
            if (beforeTarget != null && itemModelTarget != null) {
                return beforeTarget.equals(itemModelTarget);
            } else {
                return false;
            }
        }
        return true;
    }

    private void loadContent(ChatItemModel itemModel, TextMessageHolder oldTextHolder) {
        // 加载消息文本
        CharSequence contentText = itemModel.getContent();
        loadHighLight(itemModel, oldTextHolder);
        oldTextHolder.contentTv.requestLayout();
        // Spannable content gets the link movement method so its spans respond to touches.
        // Otherwise the movement method and clickability are cleared, so a reused view does not
        // keep the previous item's link handling.
        if (contentText != null && contentText instanceof SpannableString) {
            oldTextHolder.contentTv.setMovementMethod(MyLinkMovementMethod.getMyInstance());
            oldTextHolder.contentTv.setFocusableInTouchMode(false);
            oldTextHolder.contentTv.setFocusable(false);
            oldTextHolder.contentTv.setTag(R.id.hwmconf_chat_itemKey, itemModel);
            oldTextHolder.contentTv.setTag(R.id.hwmconf_chat_holderKey, oldTextHolder);
        } else {
            oldTextHolder.contentTv.setMovementMethod(null);
            oldTextHolder.contentTv.setFocusableInTouchMode(false);
            oldTextHolder.contentTv.setFocusable(false);
            oldTextHolder.contentTv.setClickable(false);
            oldTextHolder.contentTv.setLongClickable(false);
        }

        // 发送失败提示
        oldTextHolder.failTipIv.setVisibility(View.GONE);
        oldTextHolder.sendProgressbar.setVisibility(View.GONE);
        if ("0101".equals(itemModel.getStatus())) {
            oldTextHolder.failTipIv.setTag(R.id.hwmconf_chat_objKey, itemModel);
            oldTextHolder.failTipIv.setVisibility(View.VISIBLE);
            oldTextHolder.failTipIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Object tag = view.getTag(R.id.hwmconf_chat_objKey);
                    if (!(tag instanceof ChatItemModel)) {
                        return;
                    }
                    ChatItemModel itemModel = (ChatItemModel) tag;
                    if (mChatAdapterListener != null) {
                        mChatAdapterListener.onFailTipClick(view, itemModel);
                    }
                }
            });
        } else if ("0105".equals(itemModel.getStatus())) {
            oldTextHolder.sendProgressbar.setVisibility(View.VISIBLE);
        }
        // The private-chat marker follows the model on every bind, for the same reuse reason.
        oldTextHolder.privateChatLayout.setVisibility(itemModel.isPrivateChat()
            ? View.VISIBLE : View.GONE);
    }

    private void loadNameAndLabel(ChatItemModel itemModel, TextMessageHolder holder) {
        // 加载名字
        // 默认不展示与会者标签
        holder.tvDesc.setVisibility(View.GONE);
        // The name view's size is reset to wrap content on every bind.
        holder.chatNameTv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
        String chatName;
        // An empty name falls back to the unknown-sender string, so the name text set here is
        // never empty unless that string resource is empty.
        if (TextUtils.isEmpty(itemModel.getName())) {
            chatName = Utils.getResContext().getString(R.string.hwmconf_meeting_chat_unknow);
        } else {
            chatName = itemModel.getName();
        }
        holder.chatNameTv.setText(chatName);
        TextViewUtil.ellipsizeEmoji(holder.chatNameTv, chatName);
        // Later checks overwrite earlier ones, so chairman beats co-host, which beats guest.
        // Example: a guest who is also a co-host gets the co-host label. Zero means no role label.
        int confRole = 0;
        if (itemModel.isGuest()) {
            confRole = com.huawei.cloudlink.permission.R.string.hwmconf_webinar_panelist;
        }

        if (itemModel.isCoHost()) {
            confRole = com.huawei.cloudlink.permission.R.string.hwmconf_co_host;
        }

        if (itemModel.isChairman()) {
            confRole = com.huawei.cloudlink.permission.R.string.hwmconf_is_chairman;
        }

        if (confRole != 0) {
            holder.tvDesc.setVisibility(View.VISIBLE);
            holder.tvDesc.setText(Utils.getResContext().getText(confRole));
        }
        // The external label needs both an external sender and a hide handler that returns false.
        boolean visible = itemModel.isExternal()
            && !ConfUI.getHideExternalLabelHandle().onHideExternalLabelEvent();
        holder.externalLabel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void loadHighLight(ChatItemModel itemModel, TextMessageHolder oldTextHolder) {
        oldTextHolder.contentTv.setText(itemModel.getContent());
    }

    /**
     * Returns null when the reused view already matches, or when the root or its sender tag is
     * missing. The replacement is inflated without a parent.
     */
    private View correctMsgTextView(TextMessageHolder holder, ChatItemModel itemModel) {
        if (null == holder.root) {
            HCLog.w(TAG, " correctMsgTextView holder.root is null ");
        } else {
            Object senderObj = holder.root.getTag(R.id.hwmconf_chat_is_sender);
            if (senderObj instanceof Boolean) {
                Boolean isSender = (Boolean) senderObj;
                ItemType type = itemModel.getItemType();
                boolean isConInActual = (ItemType.MsgSendText == type) ^ isSender;
                if (isConInActual) {
                    return newViewByType(itemModel.getItemType(), null);
                }
            } else {
                HCLog.w(TAG, " correctMsgTextView tag is not Boolean ");
            }
        }
        return null;
    }

    /**
     * 创建新view和holder
     *
     * @param itemType itemType
     * @param parent parent view
     * @return view
     */
    // 根据不同的消息类型创建不同的布局和Holder
    public View newViewByType(ItemType itemType, ViewGroup parent) {
        // Returns null when the type has no layout, or when it has a layout but no view category;
        // in the second case the inflated view is discarded.
        Integer resId = chatViewResMap.get(itemType);
        ChatViewType chatViewType = chatViewTypeMap.get(itemType);

        SimpleHolder holder = null;
        View view = null;
        if (resId != null) {
            view = inflater.inflate(resId, parent, false);
            if (chatViewType == null) {
                return null;
            }
            switch (chatViewType) {
                case DatePrompt:
                    holder = getDatePromptHolder(view);
                    break;
                case TextMsg:
                    holder = getTextHolder(view);
                    // The sent or received flag comes from which layout was inflated, and
                    // correctMsgTextView later compares against it.
                    boolean isSender = R.layout.hwmconf_chat_item_send_text == resId;
                    view.setTag(R.id.hwmconf_chat_is_sender, isSender);
                    break;
                default:
                    break;
            }
        }
        // 防止holder为null
        if (null == holder) {
            holder = new SimpleHolder();
        }

        if (view != null) {
            view.setTag(holder);
            // The view also carries its layout resource under a separate key, beside the holder.
            view.setTag(R.id.hwmconf_chat_layout_type, resId);
        }
        return view;
    }

    private TextMessageHolder getTextHolder(View view) {
        TextMessageHolder holder = new TextMessageHolder();
        holder.root = view;
        // 设置共性ViewHolder
        modifyMsgHolder(holder, view);

        holder.clickArea = view.findViewById(R.id.llMessageBody);
        holder.contentTv = holder.clickArea.findViewById(R.id.tvContent);
        // Screen width and orientation are read when the holder is created, so a holder built
        // before a rotation keeps its old limit. Example: 1080 px wide at density 3 (24 dp = 72
        // px) gives 720 - 72 = 648 px in portrait and 360 - 72 = 288 px in landscape.
        int widthScreen = LayoutUtil.getScreenWidth(Utils.getResContext());
        int orientation = Utils.getResContext().getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            holder.contentTv.setMaxWidth(widthScreen * 2 / 3 - DensityUtil.dp2px(24.0F));
        } else {
            holder.contentTv.setMaxWidth(widthScreen / 3 - DensityUtil.dp2px(24.0F));
        }
        return holder;
    }

    /**
     * Fills the fields shared by message holders. An id absent from the layout leaves its field
     * null, and only sendToAllSubConf is null-checked before use.
     */
    private void modifyMsgHolder(MessageHolder holder, View view) {
        holder.chatNameArea = view.findViewById(R.id.hwmconf_confmsg_chat_with);
        holder.chatNameTv = view.findViewById(R.id.tvChaterName);
        holder.failTipIv = view.findViewById(R.id.fail_tip_head);
        holder.sendProgressbar = view.findViewById(R.id.send_progressbar);
        holder.tvDesc = view.findViewById(R.id.tvDesc);
        holder.externalLabel = view.findViewById(R.id.txt_label_external);
        holder.privateChatLayout = view.findViewById(R.id.layout_private_chat);
        holder.sendToText = view.findViewById(R.id.txt_send_to);
        holder.sendToAllSubConf = view.findViewById(R.id.txt_to_all_sub_conf);
    }

    /**
     * Date rows reuse the chatNameTv field to hold the date text view.
     */
    private SimpleHolder getDatePromptHolder(View view) {
        SimpleHolder holder = new SimpleHolder();
        holder.chatNameTv = view.findViewById(R.id.prompt_date_tv);
        return holder;
    }

    private void loadPrompt(ChatItemModel chatItemModel, SimpleHolder simpleHolder) {
        // loadDataByType already routes only PromptDate here; other types are only logged.
        if (chatItemModel.getItemType() == ItemType.PromptDate) {
            loadDatePrompt(chatItemModel, simpleHolder);
        } else {
            HCLog.i(TAG, "ItemType is not PromptDate");
        }
    }

    private void loadDatePrompt(ChatItemModel chatItemModel, SimpleHolder simpleHolder) {
        // 加载日期提示消息
        simpleHolder.chatNameTv.setText(chatItemModel.getPrompt());
    }

}
